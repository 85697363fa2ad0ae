/*
 * Shows the three reading-option groups as image buttons and writes each tap into the shared
 * BookOptions instance. onCreate sets the window up, inflates the layout and binds the buttons.
 * localize then picks every button image from the current options and the device's preferred
 * language, and it runs again on each start and after each tap. Because image names are built from
 * parts, every combination must exist as a drawable.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionReadingMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionTextMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionVoiceMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptions;
import hk.com.teltavio.common.android.LocalizationHelper;

/**
 * Reading options: text language, who reads and the narration voice. Each button shows its
 * option as on or off, in the images of the preferred language.
 */
public class OptionsActivity extends Activity implements View.OnClickListener {

	/**
	 * The process-wide options object, so choices made here are seen by any other code that calls
	 * BookOptions.getInstance.
	 */
	protected BookOptions bookOptions;

	protected ImageView optionsBackground;
	protected ImageButton chineseTextButton;
	protected ImageButton englishTextButton;
	protected ImageButton readForMeButton;
	protected ImageButton readByMyselfButton;
	protected ImageButton mandarinButton;
	protected ImageButton cantoneseButton;
	protected ImageButton englishButton;

	/**
	 * Window features must be requested before setContentView, which is why onCreate calls this
	 * first.
	 */
	protected void initFeatureRequests() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * A subclass can return another layout, provided it has the same view ids.
	 */
	protected int getViewLayout() {
		return R.layout.options;
	}

	/**
	 * Needs the content view set, since every lookup goes through findViewById; every button
	 * reports to this activity's onClick.
	 */
	public void initUIElements() {
		bookOptions = BookOptions.getInstance();

		optionsBackground = (ImageView) findViewById(R.id.optionsBackground);
		chineseTextButton = (ImageButton) findViewById(R.id.chineseTextButton);
		englishTextButton = (ImageButton) findViewById(R.id.englishTextButton);
		readForMeButton = (ImageButton) findViewById(R.id.readForMeButton);
		readByMyselfButton = (ImageButton) findViewById(R.id.readByMyselfButton);
		mandarinButton = (ImageButton) findViewById(R.id.mandarinButton);
		cantoneseButton = (ImageButton) findViewById(R.id.cantoneseButton);
		englishButton = (ImageButton) findViewById(R.id.englishButton);

		chineseTextButton.setOnClickListener(this);
		englishTextButton.setOnClickListener(this);
		readForMeButton.setOnClickListener(this);
		readByMyselfButton.setOnClickListener(this);
		mandarinButton.setOnClickListener(this);
		cantoneseButton.setOnClickListener(this);
		englishButton.setOnClickListener(this);
	}

	protected void setImageViewWithResource(ImageView imageView, String resourceName) {
		// Looks the drawable up by name at run time; getIdentifier gives 0 when no drawable has
		// that name.
		int resourceId = getResources().getIdentifier(resourceName, "drawable", getPackageName());
		imageView.setImageResource(resourceId);
	}

	/**
	 * Shows each option's state; the Chinese text and voice buttons and the reading buttons come
	 * in the preferred language's script, and the background where the layout has one.
	 */
	protected void localize() {
		String preferredLanguage = LocalizationHelper.getInstance().getPreferredLanguage();
		// English names are the default, used for any language but the two Chinese ones.
		String script = "eng";
		String readingSuffix = "";
		String background = "optionsbackground_english";
		if (preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)) {
			script = "trad";
			readingSuffix = "_trad";
			background = "optionsbackground_trad_chinese";
		} else if (preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)) {
			script = "simp";
			readingSuffix = "_simp";
			background = "optionsbackground_simp_chinese";
		}

		boolean chineseText = bookOptions.getTextMode() == BookOptionTextMode.kTextChinese;
		boolean readForMe = bookOptions.getReadingMode() == BookOptionReadingMode.kReadForMe;
		BookOptionVoiceMode voiceMode = bookOptions.getVoiceMode();

		// For traditional Chinese with Chinese text chosen, this gives options_chinese_trad_on,
		// and the next line gives options_english_off.
		setImageViewWithResource(chineseTextButton, "options_chinese_" + script + onOff(chineseText));
		setImageViewWithResource(englishTextButton, "options_english" + onOff(!chineseText));
		// The reading suffix comes after the on or off part, as in options_readforme_on_trad, and
		// is empty for English.
		setImageViewWithResource(readForMeButton, "options_readforme" + onOff(readForMe) + readingSuffix);
		setImageViewWithResource(readByMyselfButton, "options_readbymyself" + onOff(!readForMe) + readingSuffix);
		setImageViewWithResource(mandarinButton, "options_pth_" + script + onOff(voiceMode == BookOptionVoiceMode.kVoiceMandarin));
		setImageViewWithResource(cantoneseButton, "options_canto_" + script + onOff(voiceMode == BookOptionVoiceMode.kVoiceCantonese));
		setImageViewWithResource(englishButton, "options_english" + onOff(voiceMode == BookOptionVoiceMode.kVoiceEnglish));
		// Not every layout has a background view, so a missing one is skipped.
		if (optionsBackground != null) {
			setImageViewWithResource(optionsBackground, background);
		}
	}

	private String onOff(boolean on) {
		return on ? "_on" : "_off";
	}

	/**
	 * Each tap sets one group's choice and then redraws every button, so the button chosen before
	 * in that group turns off; taps on other views change nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v == chineseTextButton) {
			bookOptions.setTextMode(BookOptionTextMode.kTextChinese);
		} else if (v == englishTextButton) {
			bookOptions.setTextMode(BookOptionTextMode.kTextEnglish);
		} else if (v == readForMeButton) {
			bookOptions.setReadingMode(BookOptionReadingMode.kReadForMe);
		} else if (v == readByMyselfButton) {
			bookOptions.setReadingMode(BookOptionReadingMode.kReadByMyself);
		} else if (v == mandarinButton) {
			bookOptions.setVoiceMode(BookOptionVoiceMode.kVoiceMandarin);
		} else if (v == cantoneseButton) {
			bookOptions.setVoiceMode(BookOptionVoiceMode.kVoiceCantonese);
		} else if (v == englishButton) {
			bookOptions.setVoiceMode(BookOptionVoiceMode.kVoiceEnglish);
		} else {
			return;
		}
		localize();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initFeatureRequests();
		setContentView(getViewLayout());
		initUIElements();
	}

	/**
	 * Localizing here rather than in onCreate refreshes the images each time the screen starts, so
	 * they show the options and locale as they are at that moment.
	 */
	@Override
	public void onStart() {
		super.onStart();
		localize();
	}
}
