/*
 * Two text-language values held by BookOptions, which starts at kTextChinese.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions;

public enum BookOptionTextMode {

    kTextChinese,
    kTextEnglish
}
