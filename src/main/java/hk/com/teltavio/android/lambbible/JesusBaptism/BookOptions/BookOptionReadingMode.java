/*
 * Two reading-mode values held by BookOptions, which starts at kReadForMe.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions;

public enum BookOptionReadingMode {

    kReadByMyself,
    kReadForMe
}
