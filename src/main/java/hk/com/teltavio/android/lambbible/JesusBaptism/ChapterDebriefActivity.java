/*
 * Shows the end-of-chapter debrief screen. onCreate builds a full-screen window and finds the
 * views. onStart fills the debrief text from the shared ChapterManager, in the language picked
 * from the BookOptions text mode and the LocalizationHelper preferred language, and shows the
 * forward button only when another chapter exists. The home button closes the screen. The forward
 * button either opens ChapterCoverActivity for the next chapter and closes this screen, or shows a
 * toast and closes it when the next chapter is locked. Chapter position lives in the
 * ChapterManager singleton, so this screen reads and advances state that other screens share.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionTextMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptions;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.Debrief;
import hk.com.teltavio.common.android.LocalizationHelper;

public class ChapterDebriefActivity extends Activity implements OnClickListener {

// Constants
	public static final String BACKGROUND_ENGLISH = "endofchapterbg_english";
	public static final String BACKGROUND_TRAD_CHINESE = "endofchapterbg_trad_chinese";
	public static final String BACKGROUND_SIMP_CHINESE = "endofchapterbg_simp_chinese";
	
// Member variables	
	protected TextView debriefTextView;
	
	protected ImageView backgroundView;
	protected ImageButton homeButton;
	protected ImageButton nextChapterButton;
	
	protected ChapterManager chapterManager;
	protected BookOptions bookOptions;
	
// Helper Methods

	protected void initFeatureRequests() {
		// Window features must be requested before setContentView adds content, which is why
		// onCreate calls this before setting the layout; Android rejects a feature request made
		// afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initUIElements() {
		backgroundView = (ImageView)findViewById(R.id.debriefBackground);
		homeButton = (ImageButton)findViewById(R.id.homeButton);
		nextChapterButton = (ImageButton)findViewById(R.id.forwardButton);

		homeButton.setOnClickListener(this);
		nextChapterButton.setOnClickListener(this);

		debriefTextView = (TextView)findViewById(R.id.debriefTextView1);
	}
	
	protected void initContent() {
		chapterManager = ChapterManager.getInstance();
	}

	/**
	 * Reads the current chapter's debrief and picks its language. English mode, or any text mode
	 * other than Chinese, gives the English text. Chinese mode gives Simplified text only when the
	 * preferred language is Simplified Chinese, and Traditional text in every other case: for
	 * example, an English preferred language in Chinese mode still shows Traditional text.
	 */
	protected void localize() {
		bookOptions = BookOptions.getInstance();
		
		LocalizationHelper l10nHelper = LocalizationHelper.getInstance();
		String preferredLanguage = l10nHelper.getPreferredLanguage();
		
		Debrief debrief = chapterManager.getDebrief();
		
		Log.d("chapterManager", debrief.getEnglishText());
		Log.d("chapterManager", debrief.getTradChineseText());
		Log.d("chapterManager", debrief.getSimpChineseText());
		
		switch (bookOptions.getTextMode()) {
		case kTextEnglish:
			debriefTextView.setText(debrief.getEnglishText());
			break;
			
		case kTextChinese:
			// Check to see what Chinese we need

			// Display the debrief text
			if (preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)) {
				debriefTextView.setText(debrief.getTradChineseText());
			} else if  (preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)) {
				debriefTextView.setText(debrief.getSimpChineseText());
			} else {
				debriefTextView.setText(debrief.getTradChineseText());
			}

			break;
		
		default:
			debriefTextView.setText(debrief.getEnglishText());
			break;
		}
	}
		
// Lifecycle Methods

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFeatureRequests();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		setContentView(R.layout.chapter_debrief);
		initUIElements();
		initContent();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Running localize and the button check on every onStart, not only in onCreate, lets the
		// screen follow text mode or chapter changes made while it was stopped.
		localize();
		
		if (chapterManager.hasNextChapter()) {
			nextChapterButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the button's layout space, so the other views do not shift on the
			// last chapter.
			nextChapterButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void backToMenu() {
	}
	
	protected void nextChapter() {
		ChapterManager chapterManager = ChapterManager.getInstance();

		// The lock is tested on the chapter after the current one before anything advances: with
		// current chapter 2, chapter 3 is checked.
		if (chapterManager.isLockedChapter(chapterManager.getCurrentChapterNum() + 1)) {
			Toast.makeText(getApplicationContext(), getString(R.string.chapterLockedAlertBackToMainMenu), Toast.LENGTH_LONG).show();
			// When locked, finishing returns to whichever activity lies below this one in the
			// task.
			finish();
		}
		else {
			// The chapter advances only through ChapterManager.nextChapter(), and the cover screen
			// opens only for a positive result; otherwise the screen stays as it is.
			if (chapterManager.nextChapter() > 0) {
				// Turn onto next cover page
				Intent chapterCoverIntent = new Intent(this, ChapterCoverActivity.class);
				startActivity(chapterCoverIntent);
				finish();
			}
		}
	}

	public void onClick(View v) {
		// Buttons are told apart by reference, so clicks from any other view that uses this
		// listener are ignored.
		if (v == homeButton) {
			finish();
		} else if (v == nextChapterButton) {
			nextChapter();
		}
	}
}
