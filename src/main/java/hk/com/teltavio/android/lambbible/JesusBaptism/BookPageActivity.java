/*
 * Displays one page of a chapter full-screen: the page image scaled to fit the display, the story
 * text in the chosen language, page animations and narration audio. onCreate stores the page
 * number from the "KEY" extra in the shared ChapterManager, and onStart and every page turn then
 * go through reloadView, which redraws the page from the manager's current chapter and page. A
 * horizontal fling turns the page, and turning past either end leaves for the chapter cover or the
 * chapter debrief. A slide-down bookmark panel holds the navigation buttons, and
 * isBookMarkPulledDown tracks whether it is open.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevik.TransparentPanel;

import hk.com.teltavio.android.common.AndroidUIHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionReadingMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionTextMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptionVoiceMode;
import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptions;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.AnimationHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.audio.Audio;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.Page;
import hk.com.teltavio.common.android.LocalizationHelper;

import java.io.IOException;

public class BookPageActivity extends Activity implements Animation.AnimationListener, GestureDetector.OnGestureListener, View.OnClickListener{

	protected static String TAG = BookPageActivity.class.getName();
	
	protected ChapterManager chapterManager;
	protected BookOptions bookOptions;
	protected AnimationHelper animHelper;
	protected LocalizationHelper l10nHelper;
	protected Resources resources; 
	
	protected GestureDetector gestureDetector;
	
	protected RelativeLayout boundBox;
	protected RelativeLayout storyTextContainer;
	protected RelativeLayout animationContainer;
	
	protected TextView pageNoLabel;
	protected TextView storyTextView;
	
	protected ImageView bookPageImageView;
	
	protected ImageButton showTextButton;
	protected ImageButton hideTextButton;
	
	/**
	 * Mirrors the bookmark panel's position: it is set together with every slideUp/slideDown call
	 * in this class, so the toggle in processBookMarkButtonClickEvent picks the right direction.
	 */
	protected boolean isBookMarkPulledDown;
	
	protected TransparentPanel transparentPanel;
	protected ImageButton bookMarkButton;
	protected ImageButton helpButton;
	protected ImageButton facebookButton;
	protected ImageButton homeButton;
	protected ImageButton optionsButton;
	protected ImageButton bookButton;
	
	/**
	 * Needs the layout to be set already, since every view here comes from findViewById. The panel
	 * slides 123 dp on tablets and 80 dp on other devices, and it starts slid up to match
	 * isBookMarkPulledDown = false.
	 */
	public void initTransparentPanel(){
		transparentPanel = (TransparentPanel) findViewById(R.id.bookMark);
		if (AndroidUIHelper.getInstance().isTabletDevice(getResources().getConfiguration())) {
			transparentPanel.setSlideDeltaInDp(123);
		}
		else{
			transparentPanel.setSlideDeltaInDp(80);
		}
		transparentPanel.setAnimationDuration(500);
		transparentPanel.slideUp(false);
		
		bookMarkButton = (ImageButton)findViewById(R.id.bookMarkButton);
		bookMarkButton.setOnClickListener(this);
		
		isBookMarkPulledDown = false;
		
		helpButton = (ImageButton)findViewById(R.id.helpButton);
		helpButton.setOnClickListener(this);
		
		facebookButton = (ImageButton)findViewById(R.id.facebookButton);
		facebookButton.setOnClickListener(this);
		
		homeButton = (ImageButton)findViewById(R.id.homeButton);
		homeButton.setOnClickListener(this);
		
		optionsButton = (ImageButton)findViewById(R.id.optionsButton);
		optionsButton.setOnClickListener(this);
		
		bookButton = (ImageButton)findViewById(R.id.bookButton);
		bookButton.setOnClickListener(this);		
		
	}
	
	/**
	 * Every click in the activity ends up here through onClick, including the show/hide text
	 * buttons registered in initUIElements; a view matching no field is ignored.
	 */
	public void processBookMarkButtonClickEvent(View v){
		if (v == bookMarkButton){
			if (isBookMarkPulledDown){
				transparentPanel.slideUp(true);
				isBookMarkPulledDown = false;
			}
			else{
				transparentPanel.slideDown(true);
				isBookMarkPulledDown = true;
			}	
		}
		else if (v == helpButton)  {
			tappedHelp();
		}
		else if (v == homeButton)  {
			tappedHome();
		}
		else if (v == facebookButton)  {
			tappedFacebook();	    		
		} 
		else if (v == optionsButton){
			tappedOption();
		}
		else if (v == bookButton){
			tappedBook();
		}
		else if (v == showTextButton){
			tappedShowTextButton();
		}
		else if (v == hideTextButton){
			tappedHideTextButton();		
		}
	}
	
	public void tappedHelp(){

		Intent helpIntent = new Intent(this, HelpActivity.class);
		startActivity(helpIntent);
		
	}
	
	public void tappedFacebook(){

		Intent facebookIntent = new Intent(this, FacebookShareActivity.class);
		startActivity(facebookIntent);
		
	}	
	
	public void tappedBook(){

		Intent bookIntent = new Intent(this, BookCoverFlowActivity.class);		
		Bundle bundle = new Bundle();
		// The cover-flow activity gets 0 under "comeFromCover", which marks that it was opened
		// from a book page.
		bundle.putInt("comeFromCover", 0);
		bookIntent.putExtras(bundle);
		startActivity(bookIntent);
		
	}	
	
	public void tappedOption(){

		Intent optionsIntent = new Intent(this, OptionsActivity.class);
		startActivity(optionsIntent);
		
	}
	
	public void tappedHome(){

		// Closing this activity returns to whichever activity is below it on the back stack.
		finish();
		
	}
	
	/**
	 * Converts through the display metrics and truncates, e.g. 80 dp at density 1.5 gives 120 px.
	 */
	protected int dp2Pixel(int dp) {
	    Resources resources = getResources();
	    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
	
	protected void initContent() {
		chapterManager = ChapterManager.getInstance();
		bookOptions = BookOptions.getInstance();
		l10nHelper = LocalizationHelper.getInstance();
		resources = this.getResources(); 
	}
	
	protected void initFeatureRequests() {
		// Window features must be requested before setContentView, which is why onCreate calls
		// this first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	protected void initUIElements() {
		
		bookPageImageView = (ImageView) findViewById(R.id.bookPageImageView);
		
		// Create Gesture Detector	
		gestureDetector = new GestureDetector(this); 
		
		pageNoLabel = (TextView) findViewById(R.id.pageNoLabel);
		
		storyTextView = (TextView) findViewById(R.id.storyTextView);
		// Storing the text view lets the show/hide handlers and transition effects toggle its
		// visibility later.
		storyTextView.setEnabled(false);  // to disable the interaction with TextView so that
			// the text behind it can be clicked.
		
		showTextButton = (ImageButton)findViewById(R.id.showTextButton);
		showTextButton.setOnClickListener(this);
		
		hideTextButton = (ImageButton)findViewById(R.id.hideTextButton);
		hideTextButton.setOnClickListener(this);
		// The story text is shown at first, so the hide button is the one that flashes.
		startFlashingEffect(hideTextButton);
				
		storyTextContainer = (RelativeLayout) findViewById(R.id.storyTextContainer);
		
		animationContainer = (RelativeLayout) findViewById(R.id.animationContainer);
		
		boundBox = (RelativeLayout) findViewById(R.id.boundBox);
		
	}
	
	protected void initPageAnimation() {
		animHelper = AnimationHelper.getInstance(this.getApplicationContext());
	}

	/**
	 * The order matters: old animation views are removed, the helper is pointed at the current
	 * chapter and page, the scale is set so the animations line up with the scaled page image, and
	 * only then is data read, animations built and views added back.
	 */
	protected void reloadPageAnimation(float scale) {
		animHelper.clearContainerViews(animationContainer);
		animHelper.initialize(chapterManager.getCurrentChapterNum(), chapterManager.getCurrentPageNum());
		animHelper.setScale(scale);
		animHelper.readDatabase();
		animHelper.setAllAnimations();
		animHelper.addViewsToContainer(animationContainer);
	}

	@Override
	public void onClick(View v) {
		processBookMarkButtonClickEvent(v);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initFeatureRequests();

		// The same slide animation is used for both the entering and exiting transition.
		overridePendingTransition(R.anim.slide_right, R.anim.slide_right);
		
		setContentView(R.layout.book_page);
		
		initContent();
		
		// The panel and UI must be set up before resizeBoundBox, which reads the image view and
		// boundBox fields.
		initTransparentPanel();
		
		initUIElements();
		
		// get param
		Intent intent = getIntent();
		Bundle args = intent.getExtras();
		// getExtras is expected to be non-null here; a missing "KEY" entry yields page 0.
		int page = args.getInt("KEY");
		chapterManager.setCurrentPageNum(page);
		
		resizeBoundBox();
		
		initPageAnimation();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Because the page is rebuilt on every start, returning from Options picks up changed text
		// or voice modes and restarts the page audio.
		reloadView();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent me){
		// All touches go to the gesture detector; only onFling acts on them.
		return gestureDetector.onTouchEvent(me);
    }
	
	@Override
	public void onPause() {
		super.onPause();
		
		// stop page audio
		stopPageAudio();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		Log.i(TAG, "! onFling@BookPageActivity");
		
		// Check movement along the X-axis
		float deltaX = e1.getX() - e2.getX();
		
		if (deltaX > 0) {
			tappedNextButton();
		}
		else
		if (deltaX < 0) {
			tappedPreviousButton();
		}
		
	   return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		Log.i(TAG, "! onScroll@BookPageActivity");
		
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// This activity listens to both the page transitions and the flashing button animation, so
		// the end of either makes the story text visible.
		storyTextView.setVisibility(TextView.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	public void playPageAudio() {
		// No narration plays in read-by-myself mode.
		if (bookOptions.getReadingMode() != BookOptionReadingMode.kReadByMyself) {
			Audio audio = Audio.getInstance();
			try {
				String voiceSuffix;
				switch (bookOptions.getVoiceMode()) {
				case kVoiceCantonese:
					voiceSuffix = "";
					break;
				case kVoiceMandarin:
					voiceSuffix = "m";
					break;
				case kVoiceEnglish:
					voiceSuffix = "e";
					break;
				default:
					voiceSuffix = "";
				}
				// E.g. chapter 2, page 5 in Mandarin gives "ch2_m5.mp3", while Cantonese has no
				// suffix and gives "ch2_5.mp3"; the file is loaded from the app's assets.
				String pageAudioFileName = String.format("ch%d_%s%d.mp3", 
						chapterManager.getCurrentChapterNum(), voiceSuffix, chapterManager.getCurrentPageNum());
				audio.playAudioWithFileName(pageAudioFileName, getAssets());
			}
			catch (IOException ioEx) {
				Log.e(TAG, "! failed to play page audio", ioEx);
			}
		}
	}
	
	public void playFlipAudio() {
		Audio audio = Audio.getInstance();
		try {
			String pageAudioFileName = "page-flip-1.mp3";
			audio.playAudioWithFileName(pageAudioFileName, getAssets());
		}
		catch (IOException ioEx) {
			Log.e(TAG, "! failed to play page audio", ioEx);
		}
	}
	
	/**
	 * Takes the bitmap currently in the page image view, scales it to fit the display, puts the
	 * scaled copy back and sizes boundBox to the same width and height. The returned scale is
	 * passed to the page animations so they match the image.
	 */
	private float resizeBoundBox(){
		// get size
		Bitmap bookPageBitmap = getImageViewBitmap(bookPageImageView);
		Display display = getWindowManager().getDefaultDisplay();
		float resizeScale = getResizeScale(bookPageBitmap, display.getWidth(), display.getHeight());
		// re-size bitmap
		Bitmap scaledImage = getScaledBitmap(bookPageBitmap, resizeScale);
		// apply
		bookPageImageView.setImageBitmap(scaledImage);
		
		// resize boundBox
	    RelativeLayout.LayoutParams boundBoxParams = (RelativeLayout.LayoutParams) boundBox.getLayoutParams();    
	    boundBoxParams.width = scaledImage.getWidth();
	    boundBoxParams.height = scaledImage.getHeight();
	    
	    return resizeScale;
	}
	
	public void reloadView() {
		String preferredLanguage = l10nHelper.getPreferredLanguage();
		
		// E.g. chapter 1, page 3 looks up the drawable named "ch1_p3"; getIdentifier returns 0
		// when no such drawable exists, and getDrawable(0) then throws
		// Resources.NotFoundException.
		String filename = String.format("ch%d_p%d", chapterManager.getCurrentChapterNum(), chapterManager.getCurrentPageNum());
		Log.d(TAG, String.format("! looking up for file: %s", filename));
		int resourceId = resources.getIdentifier(filename, "drawable", getPackageName());
		Drawable drawable = resources.getDrawable(resourceId);
		Page currentPage = chapterManager.getCurrentPage();
		bookPageImageView.setImageDrawable(drawable);

		Log.i(TAG, String.format("! preferredLanguaage = %s", preferredLanguage));
		
		// Chinese text mode picks traditional or simplified text from the preferred language,
		// falling back to traditional for any other language.
		switch (bookOptions.getTextMode()) {
			case kTextChinese:
				if (preferredLanguage.equals(LocalizationHelper.TRADITIONAL_CHINESE)) {
					Log.i(TAG, "! set story text to trad chinese");
					storyTextView.setText(currentPage.getTradChineseText());
				}
				else if (preferredLanguage.equals(LocalizationHelper.SIMPLIFIED_CHINESE)) {
					Log.i(TAG, "! set story text to simp chinese");
					storyTextView.setText(currentPage.getSimpChineseText());
				}
				else {
					Log.i(TAG, "! set story text to default trad chinese");
					storyTextView.setText(currentPage.getTradChineseText());
				}
				break;
				
			case kTextEnglish:
				storyTextView.setText(currentPage.getEnglishText());
				break;
			
			default:
				storyTextView.setText(chapterManager.getCurrentPage().getEnglishText());
		}
		
		// The label shows the page number stored in the Page object, not the manager's current
		// page number.
		pageNoLabel.setText(String.format("%d",  currentPage.getPage()));
		
		// Must come after the new drawable is set, because resizeBoundBox scales whatever bitmap
		// the image view holds.
		float resizeScale = resizeBoundBox();
		reloadPageAnimation(resizeScale);
		
		playPageAudio();
	}
	
	protected void startPageBackwardTransitionEffect() {
		// slide animation
		TranslateAnimation animation = new TranslateAnimation(
				  Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
				  Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
		
		// The image slides in from one parent width to the left over 500 ms, and the text stays
		// hidden until onAnimationEnd shows it.
		animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(this);
		storyTextView.setVisibility(TextView.INVISIBLE);
        bookPageImageView.startAnimation(animation);
	}
	
	protected void startPageForwardTransitionEffect() {
		// slide animation
		TranslateAnimation animation = new TranslateAnimation(
				  Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
				  Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
		
		// Same as the backward effect, but the image slides in from one parent width to the right.
		animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(this);
		storyTextView.setVisibility(TextView.INVISIBLE);
        bookPageImageView.startAnimation(animation);
	}
	
	protected void startFlashingEffect(View view) {
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this, R.anim.showhide_button_flashing);
		// With this activity as listener, the end of the flashing animation also runs
		// onAnimationEnd.
		hyperspaceJumpAnimation.setAnimationListener(this);
		view.startAnimation(hyperspaceJumpAnimation);
	}
	
	protected void stopPageAudio() {
		Audio audio = Audio.getInstance();
		audio.stop();
	}
	
	
	// ----------------
	// Utility interface
	// ----------------
		
	private Bitmap getImageViewBitmap(ImageView imageView) {
		Drawable drawable = imageView.getDrawable();
		// Throws ClassCastException if the image view holds anything other than a BitmapDrawable.
		return ((BitmapDrawable)drawable).getBitmap();
	}
	
	private float getResizeScale(Bitmap bitmap, int boundWidth, int boundHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		float xScale = (float) boundWidth / width;
		float yScale = (float) boundHeight / height;
		
		// The smaller scale keeps the whole image on screen, e.g. a 1024x768 bitmap on a 1280x800
		// display gives x 1.25 and y about 1.04, so the result is about 1.04 and the image becomes
		// about 1066x800.
		return (xScale <= yScale) ? xScale : yScale;
	}
	
	private Bitmap getScaledBitmap(Bitmap bitmap, float scale) {
	            Matrix matrix = new Matrix();
	            matrix.postScale(scale, scale);
	            // Filtering is turned on for smoother scaling.
	            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	public void tappedPreviousButton() {
		Log.d(TAG, "! tappedPreviousButton();");
        Intent intent = new Intent("BookPage.PreviousPage");
        // The broadcast carries the chapter number before the page changes.
        intent.putExtra("currentChapter", chapterManager.getCurrentChapterNum());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        
		playFlipAudio();
		
		// A negative result means there is no earlier page, so the chapter cover for the current
		// chapter opens and this activity closes; otherwise the new page is drawn.
		if (chapterManager.previousPageNum() < 0) {
			// goto chapter cover
			Intent chapterCoverIntent = new Intent(this, ChapterCoverActivity.class);
			chapterCoverIntent.putExtra(BundleIdentifiers.selectedChapterIdentifier, chapterManager.getCurrentChapterNum());
			startActivity(chapterCoverIntent);
			finish();
		}
		else {
	        reloadView();
		}
	}
	
	public void tappedNextButton() {
		Log.d(TAG, "! tappedNextButton();");
        Intent intent = new Intent("BookPage.NextPage");
        intent.putExtra("currentChapter", chapterManager.getCurrentChapterNum());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		playFlipAudio();
		// A negative result means the chapter has no later page, so the debrief activity opens and
		// this activity closes.
		if (chapterManager.nextPageNum() < 0) {
			// goto chapter debrief
			Intent chapterEndIntent = new Intent(this, ChapterDebriefActivity.class);
	        startActivity(chapterEndIntent);
	        finish();
		}
		else {
	        reloadView();
		}
	}
	
	public void tappedHideTextButton() {
		Log.d(TAG, "! tappedHideTextButton();");
		// The text container slides down; the hide button stops flashing as it starts, and at the
		// end the text and hide button are hidden and the show button appears and flashes.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.storytext_slide_down);
        animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				hideTextButton.clearAnimation();
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				storyTextView.setVisibility(TextView.INVISIBLE);
				hideTextButton.setVisibility(View.INVISIBLE);
				showTextButton.setVisibility(View.VISIBLE);
				startFlashingEffect(showTextButton);
	        }
        });
		storyTextContainer.startAnimation(animation);
	}
	
	public void tappedShowTextButton() {
		Log.d(TAG, "! tappedShowTextButton();");
		// The buttons and text switch visibility as soon as the slide-up starts, so the text is
		// visible while it moves in; the hide button starts flashing when it finishes.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.storytext_slide_up);
        animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Stop Animation when it start
				showTextButton.clearAnimation();
				showTextButton.setVisibility(View.INVISIBLE);
				storyTextView.setVisibility(TextView.VISIBLE);
				hideTextButton.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				startFlashingEffect(hideTextButton);
	        }
        });
		storyTextContainer.startAnimation(animation);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Returning to this activity, e.g. from Help, closes a bookmark panel left open and keeps
		// the flag in step.
		if(isBookMarkPulledDown){
			transparentPanel.slideUp(true);
			isBookMarkPulledDown = false;
		}
	}	
}
