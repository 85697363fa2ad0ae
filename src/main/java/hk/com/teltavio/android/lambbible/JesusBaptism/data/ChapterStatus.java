package hk.com.teltavio.android.lambbible.JesusBaptism.data;

/**
 * indicating the status of the chapter
 */
public enum ChapterStatus {
	/**
	 * Locked chapters stay closed until unlock is called on them.
	 */
	locked,
	unlocked
}
