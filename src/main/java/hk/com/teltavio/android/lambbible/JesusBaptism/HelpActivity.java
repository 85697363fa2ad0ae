/*
 * A full-screen help screen that shows a background image matching the user's preferred language
 * and closes when its back button is tapped. In onCreate the window features are requested first,
 * then the layout is set, then the views are bound. Both onStart and onResume refresh the
 * background from LocalizationHelper, so a language change made elsewhere shows when the screen
 * returns.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import hk.com.teltavio.common.android.LocalizationHelper;

public class HelpActivity extends Activity implements View.OnClickListener {
    /**
     * These are drawable resource names looked up by name at runtime, so they must match drawable
     * file names exactly.
     */
    public static final String BACKGROUND_ENGLISH = "helpbackground_english";
    public static final String BACKGROUND_TRAD_CHINESE = "helpbackground_trad_chinese";
    public static final String BACKGROUND_SIMP_CHINESE = "helpbackground_simp_chinese";

    protected LocalizationHelper l10nHelper;

    protected ImageButton backButton;
    protected ImageView backgroundView;

    public HelpActivity() {
        super();

        l10nHelper = LocalizationHelper.getInstance();
    }

    /**
     * Must run before setContentView, because Android rejects requestWindowFeature once content
     * has been added.
     */
    protected void initFeatureRequests() {
        //remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //no status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Needs the layout already set; before that findViewById returns null and setOnClickListener
     * would throw.
     */
    protected void initUIElements() {
        backButton = (ImageButton)findViewById(R.id.goBackButton);

        backgroundView = (ImageView)findViewById(R.id.helpBackground);

        backButton.setOnClickListener(this);
    }

    /**
     * Any language other than the two Chinese constants falls back to English; a null preferred
     * language would throw on equals.
     */
    protected void updateBackgroundView() {
        String preferredLanguage = l10nHelper.getPreferredLanguage();

        if (preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)) {
            setImageViewWithResource(backgroundView, BACKGROUND_TRAD_CHINESE);
        } else if (preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)) {
            setImageViewWithResource(backgroundView, BACKGROUND_SIMP_CHINESE);
        } else {
            setImageViewWithResource(backgroundView, BACKGROUND_ENGLISH);
        }
    }

    /**
     * Clicks from any other view are ignored.
     */
    public void onClick(View view) {
        if (view == backButton) {
            tappedClose();
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFeatureRequests();

        setContentView(R.layout.help);

        initUIElements();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onRestart()
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on each resume picks up a language change made while this screen was in the
        // background.
        updateBackgroundView();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateBackgroundView();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void setImageViewWithResource(ImageView imageView, String resourceName) {
        // getIdentifier returns 0 when no drawable has this name.
        int resourceId = getResources().getIdentifier(resourceName,"drawable", getPackageName());
        imageView.setImageResource(resourceId);
    }

    protected void tappedClose() {
        finish();
    }
}
