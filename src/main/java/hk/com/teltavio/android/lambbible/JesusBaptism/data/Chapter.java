/*
 * Serializable record for one chapter: its locked or unlocked status, page count, purchase SKU and
 * gFanPayValue, which defaults to 0. isLockedChapter reads the status, and unlock changes it in
 * place, so every holder of the same object sees the change.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.data;

import java.io.Serializable;

public class Chapter implements Serializable {
	/**
	 * Must stay fixed, or previously serialized Chapter objects will fail to deserialize.
	 */
	private static final long serialVersionUID = -1863760063519810739L;

	private ChapterStatus chapterStatus;
	
	private int numPages;
	
	private String sku;
	
	private int gFanPayValue = 0;
	
	public Chapter() {
	}

	public ChapterStatus getChapterStatus() {
		return chapterStatus;
	}

	public void setChapterStatus(ChapterStatus chapterStatus) {
		this.chapterStatus = chapterStatus;
	}

	public int getNumPages() {
		return numPages;
	}

	public void setNumPages(int numPages) {
		this.numPages = numPages;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public int getGFanPayValue() {
		return gFanPayValue;
	}

	public void setGFanPayValue(int gFanPayValue) {
		this.gFanPayValue = gFanPayValue;
	}

	/**
	 * A null status counts as not locked.
	 */
	public boolean isLockedChapter() {
		return this.chapterStatus == ChapterStatus.locked;
	}

	public void unlock() {
		this.chapterStatus = ChapterStatus.unlocked;
	}
	
}
