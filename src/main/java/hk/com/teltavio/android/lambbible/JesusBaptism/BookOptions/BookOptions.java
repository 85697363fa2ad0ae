/*
 * Holds one process-wide set of book preferences: reading, text and voice mode. getInstance
 * creates the object on its first call and returns that same object on every later call. A setter
 * called through any reference therefore changes what every other caller's getter sees. The fields
 * start at kReadForMe, kTextChinese and kVoiceCantonese until a setter replaces them.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions;

public class BookOptions {

    // ======= [BEGIN] Singleton =======
    protected static BookOptions bookOptions = null;

    public static BookOptions getInstance() {
        synchronized(BookOptions.class) {
            // The null check runs inside the class lock, so two threads racing on the first call
            // still create only one instance.
            if (bookOptions == null) {
                bookOptions = new BookOptions();
            }
        }
        return bookOptions;
    }
    // ======= [END] Singleton =======

    protected BookOptionReadingMode readingMode = BookOptionReadingMode.kReadForMe;
    protected BookOptionTextMode textMode = BookOptionTextMode.kTextChinese;
    protected BookOptionVoiceMode voiceMode = BookOptionVoiceMode.kVoiceCantonese;

    // ======= [BEGIN] SETTERS AND GETTERS =======
    public BookOptionReadingMode getReadingMode() {
        return readingMode;
    }
    public void setReadingMode(BookOptionReadingMode readingMode) {
        this.readingMode = readingMode;
    }
    public BookOptionTextMode getTextMode() {
        return textMode;
    }
    public void setTextMode(BookOptionTextMode textMode) {
        this.textMode = textMode;
    }
    public BookOptionVoiceMode getVoiceMode() {
        return voiceMode;
    }
    public void setVoiceMode(BookOptionVoiceMode voiceMode) {
        this.voiceMode = voiceMode;
    }
    // ======= [END] SETTERS AND GETTERS =======
}
