/*
 * Holds one constant key string for the selected chapter.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import java.io.Serializable;

public class BundleIdentifiers implements Serializable {
	public static final String selectedChapterIdentifier = "hk.com.teltavio.android.lambbible.JesusBaptism.common.selectedChapter";
}
