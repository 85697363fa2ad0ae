/*
 * Three voice values held by BookOptions, which starts at kVoiceCantonese.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions;

public enum BookOptionVoiceMode {

    kVoiceMandarin,
    kVoiceCantonese,
    kVoiceEnglish
}
