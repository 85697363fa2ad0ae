/*
 * Shows a bookshelf of related apps fetched from a web service. onCreate builds the full-screen
 * UI, then asks the BookshelfWSClient singleton for the related apps of this app's project ID and
 * passes itself as the listener. On success the list fills BookshelfView through a
 * BookshelfAdapter; until then the repeating empty view is shown. The home button opens the main
 * menu and closes this screen.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import hk.com.teltavio.android.common.AspectRatioImageView;
import hk.com.teltavio.common.android.AppConfig;

import java.util.ArrayList;

public class BookshelfActivity extends Activity implements View.OnClickListener, WSEventListener {
	
	private AppConfig appConfig;
	
	private BookshelfWSClient wsClient;
	
	protected ImageButton homeButton;
	private BookshelfView bsView;
	private AspectRatioImageView emptyView;
	
	
	protected void initFeatureRequests() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initUIElements() {
		homeButton = (ImageButton)findViewById(R.id.homeButton);
		bsView	= (BookshelfView) findViewById(R.id.bookshelfView);
		emptyView = (AspectRatioImageView) findViewById(R.id.empty);
        
		homeButton.setOnClickListener(this);
        bsView.setExpanded(true);
        emptyView.setRepeatVertically(true);
        bsView.setEmptyView(emptyView);
	}
	
	protected void showRelatedApps(ArrayList<RelatedApp> relatedApps) {
		bsView.setAdapter(new BookshelfAdapter(this, relatedApps, bsView));
	}
	
	public void tappedHome() {
		Intent mainMenuIntent = new Intent(this, MainMenuActivity.class);		
		startActivity(mainMenuIntent);
		finish();
	}
	
	private int getProjectId() {
		// Needs appConfig to be set, which onCreate does just before calling this.
		return appConfig.getIntValue(getApplicationContext(), AppConfig.KEY_PROJECT_ID);
	}
	
	@Override
	public void onClick(View v) {
		if (v == homeButton) {
			tappedHome();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initFeatureRequests();
		
		setContentView(R.layout.bookshelf);
		
		initUIElements();
		
		appConfig = AppConfig.getInstance();
		wsClient = BookshelfWSClient.getInstance();
		// The apps arrive later through onSuccessfulGetRelatedApps.
		wsClient.getRelatedApps(this, getProjectId());
	}
	
	@Override
	public void onSuccessfulGetRelatedApps(ArrayList<RelatedApp> relatedApps) {
		showRelatedApps(relatedApps);
	}

	@Override
	public void onWSError(String error, Throwable throwable) {
		
	}
}
