/*
 * Process-wide navigator for a fixed, hard-coded list of chapters. It tracks 1-based current
 * chapter and page numbers and loads the current chapter's pages and reflection text from the
 * bundled database. setContext must be called before any method that reloads content, because each
 * reload builds a BookPageDatabaseHelper from that context. pages and debrief stay null until the
 * first reload through setCurrentChapter, nextChapter or previousChapter, so getCurrentPage and
 * getDebrief depend on one of those having run. Navigation methods return -1 at a boundary and
 * leave the state unchanged.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import hk.com.teltavio.android.common.AndroidUIHelper;

import java.util.ArrayList;

public class ChapterManager {
	public static final String TAG = ChapterManager.class.getName();
	
	private ArrayList<Chapter> chapters;

	/**
	 * 1-based; chapter n is stored at index n-1 of chapters.
	 */
	private int currentChapterNum = 1;
	
	/**
	 * Rows of the current chapter ordered by the page column; replaced on every reload.
	 */
	private ArrayList<Page> pages;

	private int currentPageNum = 1;
	
	private Debrief debrief;
	
	private Context context;
	private AssetManager assetManager;
	
	private static ChapterManager chapterManager;
	
	private AndroidUIHelper uiHelper;
	
	/**
	 * Creation happens under the class lock, so concurrent first calls share one instance.
	 */
	public static ChapterManager getInstance() {
		synchronized (ChapterManager.class) {
			if (chapterManager == null) {
				chapterManager = new ChapterManager();
			}
		}
		
		return chapterManager;
	}
	
	/**
	 * Builds only the chapter list; no database is touched here, and context is still null.
	 */
	public ChapterManager() {
		this.initChapterDB();
		this.uiHelper = AndroidUIHelper.getInstance();
	}

	public AssetManager getAssetManager() {
		return assetManager;
	}

	public void setAssetManager(AssetManager assetManager) {
		this.assetManager = assetManager;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * NOTE: the chapters are hard-coded here
	 */
	protected void initChapterDB() {
		chapters = new ArrayList<Chapter>();
		
		Chapter chapter = new Chapter();
		chapter.setChapterStatus(ChapterStatus.unlocked);
		chapter.setNumPages(6);
		chapter.setSku("");
		chapters.add(chapter);
		
		chapter = new Chapter();
		chapter.setChapterStatus(ChapterStatus.locked);
		chapter.setNumPages(7);
		chapter.setSku("hk.com.teltavio.android.lambbible.jesusbaptism.chapter2");
		chapters.add(chapter);
	}
	
	public boolean isLockedChapter(int chapterNumber) {
		boolean isLockedChapter = false;
		
		// Numbers out of range, such as 0 or 3, report unlocked instead of throwing.
		if (chapterNumber <= chapters.size() && chapterNumber >= 1) {
			isLockedChapter = chapters.get(chapterNumber - 1).isLockedChapter();
		}
		
		return isLockedChapter;
	}
	
	public int getCurrentChapterNum() {
		return this.currentChapterNum;
	}
	
	public Chapter getCurrentChapter() {
		return this.chapters.get(this.currentChapterNum - 1);
	}
	
	public ArrayList<Page> getCurrentChapterPages() {
		return this.pages;
	}
	
	public int getCurrentPageNum() {
		return this.currentPageNum;
	}
	
	public Page getCurrentPage() {
		return this.pages.get(this.currentPageNum - 1);
	}
			
	public Debrief getDebrief() {
		return this.debrief;
	}
	
	/**
	 * There is no range check. currentPageNum is kept and lowered by reloadPageContent if it
	 * exceeds the new chapter's row count.
	 */
	public void setCurrentChapter(int currentChapter) {
		this.currentChapterNum = currentChapter;
		this.reloadPageContent();
		this.reloadDebriefContent();
	}
	
	public Chapter getChapter(int chapterNumber) {
		return this.chapters.get(chapterNumber - 1);
	}
	
	public int getNumChapters() {
		return this.chapters.size();
	}
	
	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}
	
	/**
	 * With the default list this returns 2; after chapter 2 is unlocked it returns 0, meaning no
	 * locked chapter remains.
	 */
	public int getNextLockedChapterIndex() {
		int lockedChapterIndex = 0;
		for (int chapterNumber = 0; chapterNumber < chapters.size(); chapterNumber++) {
			if (chapters.get(chapterNumber).isLockedChapter()) {
				// NOTE: following the convention of returning chapter number, not index
				lockedChapterIndex = chapterNumber + 1;
				break;
			}
		}
		
		return lockedChapterIndex;
	}

	public boolean hasNextChapter() {
		return this.currentChapterNum < this.chapters.size();
	}
	
	public int previousChapter() {
		int previousChapter = -1;
		
		// At chapter 1 this returns -1 and changes nothing.
		if (this.currentChapterNum <= 1) {
			previousChapter = -1;
		}
		else {
			this.currentChapterNum--;
			this.reloadPageContent();
			this.reloadDebriefContent();
			
			// Lands on the last page of the earlier chapter; for example, moving from chapter 2 to
			// chapter 1 with 6 rows gives page 6.
			this.currentPageNum = this.pages.size();
			
			previousChapter = this.currentChapterNum;
		}
		
		return previousChapter;
	}
	
	public int previousPageNum() {
		int previousPageNum = -1;
	
		if (this.currentPageNum <= 1) {
			previousPageNum = -1;
		}
		else {
			// The page number only moves within the current chapter; crossing into another chapter
			// is done through previousChapter.
			previousPageNum = --this.currentPageNum;
		}
		
		return previousPageNum;
	}
	
	public int nextChapter() {
		int newCurrentChapterNum = -1;
		
		if (this.currentChapterNum >= this.chapters.size()) {
			newCurrentChapterNum = -1;
		}
		else {		
			// The page is reset before the reload, so the clamp in reloadPageContent does not
			// apply.
			this.currentPageNum = 1;
			
			this.currentChapterNum++;
			this.reloadPageContent();
			this.reloadDebriefContent();
			
			newCurrentChapterNum = this.currentChapterNum;
		}
		
		return newCurrentChapterNum;
	}
	
	public int nextPageNum() {
		int newCurrentPageNum = -1;
		
		// The upper bound comes from the hard-coded page count, not from the loaded rows: in
		// chapter 1, page 6 returns -1 and page 5 advances to 6.
		if (this.currentPageNum >= this.chapters.get(this.currentChapterNum - 1).getNumPages()) {
			newCurrentPageNum = -1;
		}
		else {
			newCurrentPageNum = ++this.currentPageNum;
		}
		
		return newCurrentPageNum;
	}
	
	public void reloadPageContent() {
		
		// A new helper per reload; its constructor may copy the database on the first run after
		// install.
		BookPageDatabaseHelper dbHelper = new BookPageDatabaseHelper(this.context);
		SQLiteDatabase dbConnection = dbHelper.getReadableDatabase();

		Cursor cursor = null;
		// Tablets read the tablet padding and size columns. Both column lists share the same
		// order, so indices 7 to 10 map to the same setters.
		if (uiHelper.isTabletDevice(this.context.getResources().getConfiguration())) {
			String[] columns = {"chapter", "page", "english_text", "trad_chinese_text", "simp_chinese_text", "android_h_justification", "android_v_justification", "android_tablet_h_padding", "android_tablet_v_padding", "android_tablet_width", "android_tablet_height"};
			String[] whereArgs = {Integer.toString(this.currentChapterNum, 10)};
			cursor = dbConnection.query("book_pages", columns, "chapter = ?", whereArgs, null, null, "page");
		}
		else {
			String[] columns = {"chapter", "page", "english_text", "trad_chinese_text", "simp_chinese_text", "android_h_justification", "android_v_justification", "android_h_padding", "android_v_padding", "android_width", "android_height"};
			String[] whereArgs = {Integer.toString(this.currentChapterNum, 10)};
			cursor = dbConnection.query("book_pages", columns, "chapter = ?", whereArgs, null, null, "page");
		}
		
		this.pages = new ArrayList<Page>();
		
		if (cursor != null) {
			
			while (cursor.moveToNext()) {
				Page page = new Page();
				page.setChapter(cursor.getInt(0));
				page.setPage(cursor.getInt(1));
				page.setEnglishText(cursor.getString(2));
				page.setTradChineseText(cursor.getString(3));
				page.setSimpChineseText(cursor.getString(4));
				page.setHJustification(cursor.getString(5).trim());
				page.setVJustification(cursor.getString(6).trim());
				page.sethPadding(cursor.getString(7).trim());
				page.setvPadding(cursor.getString(8).trim());
				page.setTextWidth(cursor.getString(9).trim());
				page.setTextHeight(cursor.getString(10).trim());
				this.pages.add(page);
			}
			
			// Clamps the page number: page 7 with 6 rows becomes page 6, and no rows at all gives
			// page 0.
			if (this.currentPageNum > this.pages.size()) {
				Log.w(TAG, "! detected currentPage > pages.size(), reset currentPage to last page");
				this.currentPageNum = this.pages.size();
			}
			
			cursor.close();
			dbConnection.close();
		}
		else {
			dbConnection.close();
		}	
	}
	
	public void reloadDebriefContent() {
		BookPageDatabaseHelper dbHelper = new BookPageDatabaseHelper(this.context);
		SQLiteDatabase dbConnection = dbHelper.getReadableDatabase();
		
		Cursor cursor = null;
		String[] columns = {"chapter", "english_text", "trad_chinese_text", "simp_chinese_text"};
		String[] whereArgs = {Integer.toString(this.currentChapterNum, 10)};
		cursor = dbConnection.query("reflections", columns, "chapter = ?", whereArgs, null, null, null);
		
		// A new empty Debrief replaces the old one even when the chapter has no reflection row.
		this.debrief = new Debrief(); 
		if (cursor == null) {
			dbConnection.close();
		}
		else {
			// Only the first matching row is used.
			if (cursor.moveToNext()) {
				this.debrief.setChapter(cursor.getInt(0));
				this.debrief.setEnglishText(cursor.getString(1));
				this.debrief.setTradChineseText(cursor.getString(2));
				this.debrief.setSimpChineseText(cursor.getString(3));
			}
			
			cursor.close();
			dbConnection.close();
		}
	}
	
}
