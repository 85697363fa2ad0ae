/*
 * A full-screen screen that shows a background image in the user's language and a back button that
 * closes it. onCreate requests the window features, then sets the layout, then binds the views.
 * onStart chooses a drawable name from the preferred language in LocalizationHelper and loads it
 * by name, so the image is chosen again each time the screen becomes visible.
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

public class AboutActivity extends Activity implements View.OnClickListener{
	
	protected ImageView backgroundView;
	protected ImageButton backButton;

	/**
	 * These drawable names are looked up at runtime through getIdentifier, so renaming a drawable
	 * breaks the lookup without any compile error.
	 */
	public static final String BACKGROUND_ENGLISH = "aboutbackground_english";
	public static final String BACKGROUND_SIMP_CHINESE = "aboutbackground_simp_chinese";
	public static final String BACKGROUND_TRAD_CHINESE = "aboutbackground_trad_chinese";
	
	@Override
	public void onClick(View v) {
		if(v == backButton){
			tappedBack();
		}
	}	
	
	protected void initFeatureRequests() {
		// This must run before setContentView, because window features can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initUIElements(){
		this.backgroundView = (ImageView) findViewById(R.id.aboutBackground);
		this.backButton = (ImageButton) findViewById(R.id.goBackButton);		
		this.backButton.setOnClickListener(this);
	}

	protected void localize(){
		LocalizationHelper l10nHelper = LocalizationHelper.getInstance();
		String preferredLanguage = l10nHelper.getPreferredLanguage();
		String backgroundName ;
		if(preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)){
			backgroundName = BACKGROUND_TRAD_CHINESE ;
		}
		else if(preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)){
			backgroundName = BACKGROUND_SIMP_CHINESE ;
		}
		else {
			// Any language other than the two Chinese variants falls back to the English image.
			backgroundName = BACKGROUND_ENGLISH ;
		}
		setImageViewWithResource(backgroundView, backgroundName);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFeatureRequests();
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
        setContentView(R.layout.about);
        initUIElements();
    }
    
    @Override
    public void onStart(){
    	super.onStart();
    	localize();
    }    
    
	protected void setImageViewWithResource(ImageView imageView, String resourceName) {
		// getIdentifier returns 0 when no drawable has that name.
		int resourceId = getResources().getIdentifier(resourceName, "drawable", 
				getPackageName());
		imageView.setImageResource(resourceId);
	}

    public void tappedBack(){
    	finish();
    }
}
