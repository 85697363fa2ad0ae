/*
 * Shows the cover of the current chapter, picked from ChapterManager's chapter number, with a
 * slide-down bookmark panel of navigation buttons. onCreate inflates the layout, wires the panel
 * buttons and then the start button, and scales the cover image to fit the display, sizing the
 * bound box to match. onRestart inflates and wires the views again but leaves the resize to
 * onResume, which does it on every resume along with restarting the background music that onPause
 * stops. The start button and a right-to-left fling both open the first book page, and the book
 * button opens the chapter cover flow; both finish this activity. Every click passes through
 * OptionsActivity's onClick first.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratevik.TransparentPanel;

import hk.com.teltavio.android.common.AndroidUIHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.audio.Audio;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;

/**
 * Acts as its own gesture listener, so the GestureDetector made in initUIElements reports flings
 * back to onFling.
 */
public class ChapterCoverActivity extends OptionsActivity implements View.OnClickListener, GestureDetector.OnGestureListener {
	protected GestureDetector gestureDetector;
	protected ImageButton startButton;
	protected RelativeLayout boundBox;
	protected ImageView chapterCoverBackground;
	protected TransparentPanel transparentPanel;
	protected ImageButton helpButton;
	protected ImageButton bookMarkButton;
	protected ImageButton facebookButton;
	protected ImageButton homeButton;
	protected ImageButton optionsButton;	
	protected ImageButton bookButton;
	/**
	 * True while the bookmark panel is pulled down; it is changed only together with a slide call,
	 * which keeps it in step with the panel.
	 */
	protected boolean isBookMarkPulledDown;
	protected String TAG = getClass().getName();

	/**
	 * Must run after setContentView because it looks up views. The panel slides 123 dp on tablets
	 * and 80 dp otherwise, and it starts slid up with the flag cleared.
	 */
	public void initTransparentPanel() {
		transparentPanel = (TransparentPanel) findViewById(R.id.bookMark);
		if (AndroidUIHelper.getInstance().isTabletDevice(getResources().getConfiguration())) {
			transparentPanel.setSlideDeltaInDp(123);			
		} else {
			transparentPanel.setSlideDeltaInDp(80);
		}
		transparentPanel.setAnimationDuration(500);
		transparentPanel.slideUp(false);
	
		bookMarkButton = (ImageButton) findViewById(R.id.bookMarkButton);
		bookMarkButton.setOnClickListener(this);
		this.isBookMarkPulledDown = false;
		helpButton = (ImageButton) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(this);
		facebookButton = (ImageButton) findViewById(R.id.facebookButton);
		facebookButton.setOnClickListener(this);
		homeButton = (ImageButton) findViewById(R.id.homeButton);
		homeButton.setOnClickListener(this);
		optionsButton = (ImageButton) findViewById(R.id.optionsButton);
		optionsButton.setOnClickListener(this);	
		bookButton = (ImageButton) findViewById(R.id.bookButton);
		bookButton.setOnClickListener(this);	

	}
	
	/**
	 * Runs for every click and matches the view by identity against each panel button; the
	 * bookmark button toggles the panel and the flag, while any other view, including the start
	 * button, falls through unchanged.
	 */
	public void processBookMarkButtonClickEvent(View v) {
		if (v == bookMarkButton) {
			if (this.isBookMarkPulledDown) {
				transparentPanel.slideUp(true);
				this.isBookMarkPulledDown = false;
			} else {
				transparentPanel.slideDown(true);
				this.isBookMarkPulledDown = true;
			}
		}
		else if (v == helpButton) {
			tappedHelp();
		}
		else if (v == homeButton) {
			tappedHome();
		}
		else if (v == optionsButton) {
			tappedOption();
		}
		else if (v == facebookButton) {
			tappedFacebook();
		}
		else if (v == bookButton) {
			tappedBook();
		}

	}	
	
	public void tappedHelp() {	
		Intent helpIntent = new Intent( this, HelpActivity.class);
		startActivity( helpIntent );		
	}
	
	public void tappedFacebook() {	
		Intent facebookIntent = new Intent( this, FacebookShareActivity.class);
		startActivity( facebookIntent );		
	}
	
	public void tappedOption() {	
		Intent optionsIntent = new Intent( this, OptionsActivity.class);
		startActivity( optionsIntent );		
	}
	
	public void tappedHome() {	
		// Finishing shows the activity below this one in the task.
		this.finish();
	}
	@Override
	public void initUIElements() {		
		super.initUIElements();
		
		// The detector passes motion events to this activity's OnGestureListener methods.
		gestureDetector = new GestureDetector(this);
		
		startButton = (ImageButton) this.findViewById(R.id.startButton);
		boundBox = (RelativeLayout) this.findViewById(R.id.boundBox);
		chapterCoverBackground = (ImageView) this.findViewById(R.id.chapterCoverBackground);
		startButton.setOnClickListener(this);
	}
	
	// return the scale rate applied to the cover image
	private float resizeBoundBox() {
		// resize the ImageView
		Bitmap bookPageBitmap = getImageViewBitmap(chapterCoverBackground);
		Display display = getWindowManager().getDefaultDisplay(); 
		float resizeScale = getResizeScale(bookPageBitmap, display.getWidth(), display.getHeight());
		// onResume calls this again after onCreate, so the second call starts from the already
		// fitted bitmap, whose fit scale is then about 1.
		Bitmap scaledImage = getScaledBitmap(bookPageBitmap, resizeScale);
		
		chapterCoverBackground.setImageBitmap(scaledImage);
		
		// resize the bounding box to match the scaled image
		RelativeLayout.LayoutParams boundBoxParams = (RelativeLayout.LayoutParams)boundBox.getLayoutParams();
	 	boundBoxParams.width = scaledImage.getWidth();
	 	boundBoxParams.height = scaledImage.getHeight();
	 	
	 	return resizeScale;
	}
	
	private float getResizeScale( Bitmap bitmap, int boundWidth, int boundHeight ) {
		
        // get the dimensions of the bitmap
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // get Width and height ratio
        float widthRatio = (float) boundWidth / width;
        float heightRatio = (float) boundHeight / height;
        		
        // scale Factor would be the lower value
        float scaleFactor = widthRatio <= heightRatio ? widthRatio : heightRatio;
        return scaleFactor;
	}	
	
	private Bitmap getScaledBitmap( Bitmap bitmap, float scale ) {
        // create Matrix for scaling operation
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);	
		// The filter flag smooths the scaled pixels.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	private Bitmap getImageViewBitmap( ImageView imageView )
	{
		Drawable drawing = imageView.getDrawable();

	    return ((BitmapDrawable)drawing).getBitmap();
	}
	
	// open the cover flow of all chapters
	public void tappedBook() {	
		// The current page is reset to 1 before the cover flow opens, and the comeFromCover extra
		// is set to 1 for that screen.
		ChapterManager chapterManager = ChapterManager.getInstance();
		chapterManager.setCurrentPageNum(1);		
		Intent bookIntent = new Intent( this, BookCoverFlowActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putInt("comeFromCover", 1);
		bookIntent.putExtras(bundle);
		
		startActivity( bookIntent );
		// The cover is finished, so Back from the cover flow does not come back to it.
		this.finish();
	}
	
	@Override
	public void onClick(View v) {	
		// OptionsActivity handles each click before the start and panel checks run.
		super.onClick(v);
		// start buttons
		if( v == startButton ) {
			tappedStart();
		}
		processBookMarkButtonClickEvent(v);
	}
	
	/**
	 * Always opens page 1, passed under the extra key "KEY", and finishes the cover.
	 */
	public void tappedStart() {
		Intent bookPageIntent = new Intent( this, BookPageActivity.class);

		int pageNum = 1;
		Bundle bundle = new Bundle();
	    bundle.putInt("KEY", pageNum);
		bookPageIntent.putExtras(bundle);
		
		startActivity( bookPageIntent );		
		this.finish();
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	
		// The same animation is used for both the entering and the exiting screen.
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		// The content view is set before the panel and UI set-up, which look views up, and the
		// resize comes last because it needs the cover view that initUIElements finds.
		int viewLayout = getViewLayout();
		setContentView(viewLayout);
		
		initTransparentPanel();
		initUIElements();	
		resizeBoundBox();
	}
	
	@Override
	protected int getViewLayout() {
		ChapterManager chapterManager = ChapterManager.getInstance();   
		
		int viewLayout;
		// Chapter 2 has its own cover; chapter 1 and any other number use the chapter 1 layout.
		switch( chapterManager.getCurrentChapterNum() ) {
			case 1:
				viewLayout = R.layout.chapter1_cover;
				break;
			case 2:
				viewLayout = R.layout.chapter2_cover;
				break;					
			default:
				viewLayout = R.layout.chapter1_cover;
		}
		return viewLayout;
	}	

	@Override
	public void onStart() {
		super.onStart();
		// A panel left pulled down, for example when Help was opened from it, is slid back up when
		// the screen becomes visible again.
		if (this.isBookMarkPulledDown) {
			Log.d(TAG, "! book mark is pulled down");
			transparentPanel.slideUp(true);	
			this.isBookMarkPulledDown = false;
		}
		else
		{
			Log.d(TAG, "! book mark is pulled up");
		}				
	}
	
	private void playPageAudio () {
		try {
			Audio audio = Audio.getInstance();
			// The track is read from the app's assets; any failure is logged and does not stop the
			// screen.
			String fileName = "bgm.mp3";
			audio.playAudioWithFileName(fileName, getAssets());				
		} catch (Exception ex) { Log.e(TAG, "! failed to play bgm", ex);}
	}
	
	private void stopPageAudio () {
	
		Audio audio = Audio.getInstance();
		audio.stop();	
	}		
	
	@Override
	public void onPause() {
		
		super.onPause();
		// Music stops on every pause and onResume starts it again.
		stopPageAudio();
	
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		
		// Inflating the layout again replaces every view, so the panel, buttons and gesture
		// detector are looked up or created again, and the bookmark flag is cleared.
		setContentView(getViewLayout());
		
		initTransparentPanel();
		initUIElements();	
	}
	@Override
	public void onStop() {
		super.onStop();
	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Every touch that reaches the activity goes to the gesture detector, which calls onFling
		// when a fling is detected.
		return gestureDetector.onTouchEvent(me);
	}	
	
	@Override
	public boolean onDown(MotionEvent e) {		
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// A positive difference means the finger moved right to left, of any length or speed; for
		// example, a fling from x 300 to x 200 gives 100 and opens page 1.
		if (e1.getX()-e2.getX()  > 0)
		{		
	        tappedStart(); 	        
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		 return false;
	}
    @Override
    protected void onResume() {
            super.onResume();    
            // onPause stops the music, so it starts again on every resume
            playPageAudio();
            // The cover is fitted to the display again on every resume.
            resizeBoundBox();   
            if (this.isBookMarkPulledDown) {
            	transparentPanel.slideUp(true);	
            	this.isBookMarkPulledDown = false;        	
            }
     } 
}
