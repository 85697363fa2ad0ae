/*
 * Shows a full-screen credits page whose book title and credits text are images chosen by the
 * preferred language, with a back button that closes the page. onCreate sets up the window and
 * views. Each time the page becomes visible, onStart maps the language to a pair of drawable names
 * and loads both images by name.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import hk.com.teltavio.common.android.LocalizationHelper;

public class CreditsActivity extends Activity implements OnClickListener {

	private ImageView bookTitle;
	private ImageView creditsText;
	private ImageButton backButton;

	public static final String BOOK_TEXT_ENGLISH = "book_title_english_with_sheep";
	public static final String BOOK_TEXT_TRAD_CHINESE = "book_title_trad_chinese_with_sheep";
	public static final String BOOK_TEXT_SIMP_CHINESE = "book_title_simp_chinese_with_sheep";
	
	public static final String CREDITS_TEXT_ENGLISH = "credits_label_english";
	public static final String CREDITS_TEXT_TRAD_CHINESE = "credits_label_trad_chinese";
	public static final String CREDITS_TEXT_SIMP_CHINESE = "credits_label_simp_chinese";
	
	@Override
	public void onClick(View v) {
		if (v == backButton) {
			tappedBack();
		}
	}

	protected void initFeatureRequests() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initUIElements() {
		backButton = (ImageButton) findViewById(R.id.goBackButton);
		bookTitle = (ImageView) findViewById(R.id.bookTitle);
		creditsText = (ImageView) findViewById(R.id.creditsText);

		backButton.setOnClickListener(this);
	}
	
	protected void localize() {
		LocalizationHelper l10nHelper = LocalizationHelper.getInstance();
		String preferredLanguage = l10nHelper.getPreferredLanguage();
		
		String bookResourceName;
		String creditsResourceName;
		

		// Check to see what Chinese we need

		if (preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)) {
			bookResourceName = BOOK_TEXT_TRAD_CHINESE;
			creditsResourceName = CREDITS_TEXT_TRAD_CHINESE;
		} else if  (preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)) {
			bookResourceName = BOOK_TEXT_SIMP_CHINESE;
			creditsResourceName = CREDITS_TEXT_SIMP_CHINESE;
		} else {
			bookResourceName = BOOK_TEXT_ENGLISH;
			creditsResourceName = CREDITS_TEXT_ENGLISH;
		}
	
		setImageViewWithResource(bookTitle, bookResourceName);
		setImageViewWithResource(creditsText, creditsResourceName);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initFeatureRequests runs before setContentView because window features can only be
		// requested before content is added.
		initFeatureRequests();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		setContentView(R.layout.credits);
		initUIElements();
	}
	
	@Override 
	public void onStart() {
		super.onStart();
		localize();
	}
	
	protected void setImageViewWithResource(ImageView imageView, String resourceName) {
		// Drawables are looked up by name at run time, so the name constants must match drawable
		// file names exactly; getIdentifier returns 0 when no drawable has that name.
		int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
		imageView.setImageResource(resourceId);
	}

	public void tappedBack() {
		finish();
	}
	
}
