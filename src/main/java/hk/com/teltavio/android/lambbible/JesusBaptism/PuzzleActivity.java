/*
 * Runs a nine-piece drag-and-swap picture puzzle. onCreate reads the puzzle id and full-image
 * resource from the intent. initPuzzleUI loads and scales the nine part bitmaps into their fixed
 * views, and initGame deals those views into the nine slot containers in shuffled order. In
 * onTouch, ACTION_DOWN on a part creates a floating copy, ACTION_MOVE keeps the copy under the
 * finger, and ACTION_UP swaps the part with whichever other part lies under the finger, then
 * checks whether every slot holds its own part. On completion the board fades out, the full image
 * fades in and a menu slides down, while isComplete blocks touches and the back and restart
 * buttons until initGame clears it.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import hk.com.teltavio.android.lambbible.JesusBaptism.audio.Audio;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.Chapter;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterStatus;

import java.io.IOException;
import java.util.Random;

public class PuzzleActivity extends Activity implements View.OnClickListener, View.OnTouchListener
{
	private static final String     TAG                      = PuzzleActivity.class.getSimpleName();

	// Puzzle SFX files
	private static final String     puzzleMoveFile           = "puzzle_move.mp3";
	/**
	 * Both sound names are asset paths passed to Audio together with getAssets().
	 */
	private static final String     puzzleMoveWrongFile      = "puzzle_move_wrong.mp3";

	/**
	 * The board is a 3x3 grid, which is why initPuzzleUI divides the container height by 3.
	 */
	private static final int        puzzlePartsTotal         = 9;

	private ChapterManager          chapterManager;

    private RelativeLayout          puzzleLayout;
    /**
     * The real part view the finger went down on; it stays in its slot and is only hidden while
     * the copy moves.
     */
    private ImageView               draggingView;
    /**
     * A temporary copy of draggingView added to puzzleLayout so it can follow the finger; it
     * exists only between ACTION_DOWN and ACTION_UP.
     */
    private ImageView               movingView;
    private boolean                 isDragging               = false;
    /**
     * Reused by onTouch for each hit test so no Rect is allocated per candidate part.
     */
    private Rect                    hitRect                  = new Rect();

    private ImageButton             backButton;
    private ImageButton             restartButton;
    private Chronometer             elapsedTime;

    // Puzzle Images
    private int[]                   puzzleResIds;
    /**
     * Slot i is solved when puzzlePartContainers[i] holds puzzleParts[i]; isPuzzleComplete relies
     * on both arrays using the same index order.
     */
    private ViewGroup[]             puzzlePartContainers;
    private ImageView[]             puzzleParts;
    private ImageView               puzzleFullImage;
    private RelativeLayout          puzzleContainer;
    private TableLayout             puzzleBoard;
    private AnimationSet            puzzleCompleteAnimSet;
    /**
     * Gates the timer start so only the first touch of each game rebases and starts it.
     */
    private boolean                 isGameStarted            = false;     // Have user made one move?
    /**
     * Set by puzzleCompleteProcess and cleared by initGame; while true onTouch ignores all input
     * and onClick ignores back and restart.
     */
    private boolean                 isComplete               = false;

    // Puzzle Menu
    private RelativeLayout          menuContainer;
    private RelativeLayout          menu;
    private ImageView               menuRestartButton;
    private ImageView               menuMorePuzzlesButton;
    private ImageView               menuHomeButton;
    private ImageView				menuUnlockButton;
    private AnimationSet            puzzleMenuAnimSet;

    // Data passed from previous activity
    private int                     fullImageResId;
    /**
     * Used to build the part drawable names, e.g. puzzleId 3 gives puzzle_part_3_1 to
     * puzzle_part_3_9.
     */
    private int                     puzzleId;

    /*
     * Activity states
     */

	protected void initFeatureRequests()
	{
		// Window features must be requested before setContentView, which is why onCreate calls
		// this first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void initUIElements()
	{
		puzzleLayout = (RelativeLayout) this.findViewById(R.id.puzzleLayout);
		backButton = (ImageButton) this.findViewById(R.id.backButton);
		restartButton = (ImageButton) this.findViewById(R.id.restartButton);
		elapsedTime = (Chronometer) this.findViewById(R.id.elapsedTime);
		puzzleContainer = (RelativeLayout) this.findViewById(R.id.puzzleContainer);
		puzzleBoard = (TableLayout) this.findViewById(R.id.puzzleBoard);
		puzzleFullImage = (ImageView) this.findViewById(R.id.puzzleFullImage);

		menuContainer = (RelativeLayout) this.findViewById(R.id.puzzleMenuContainer);
		menu = (RelativeLayout) this.findViewById(R.id.puzzleMenu);
		menuRestartButton = (ImageView) this.findViewById(R.id.puzzleMenuRestartButton);
		menuMorePuzzlesButton = (ImageView) this.findViewById(R.id.puzzleMenuMorePuzzlesButton);
		menuHomeButton = (ImageView) this.findViewById(R.id.puzzleMenuHomeButton);
		menuUnlockButton = (ImageView) this.findViewById(R.id.puzzleMenuUnlockButton);

		// The layout needs its own listener because drag MOVE and UP events arrive on it, not on
		// the part.
		puzzleLayout.setOnTouchListener(this);
		backButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);
		menuRestartButton.setOnClickListener(this);
		menuMorePuzzlesButton.setOnClickListener(this);
		menuHomeButton.setOnClickListener(this);
		menuUnlockButton.setOnClickListener(this);

		menuContainer.setVisibility(View.GONE);

		// Zeroes the displayed time until the first touch starts the clock.
		elapsedTime.setBase(SystemClock.elapsedRealtime());

		// Restore puzzle unlock status
		chapterManager = ChapterManager.getInstance();
		chapterManager.setAssetManager(getAssets());
		chapterManager.setContext(getApplicationContext());

		int numOfUnlockedChapter = 0;
		// Chapter numbers are 1-based, so index i asks for chapter i + 1.
		for (int i = 0; i < chapterManager.getNumChapters(); i++) {
			Chapter chapter = chapterManager.getChapter((i + 1));

			if (chapter.getChapterStatus() == ChapterStatus.unlocked) {
				numOfUnlockedChapter++;
			}
		}
		boolean allChapterUnlocked = (numOfUnlockedChapter >= chapterManager.getNumChapters()) ? true : false;
		if (allChapterUnlocked) {
			// INVISIBLE rather than GONE keeps the space the button takes in the menu layout.
			menuUnlockButton.setVisibility(View.INVISIBLE);
		} else {
            menuUnlockButton.setVisibility(View.VISIBLE);
		}
	}

	private void initPuzzleUI()
	{
		puzzleBoard.setVisibility(View.VISIBLE);
		puzzleFullImage.setVisibility(View.INVISIBLE);

		// Scale puzzle images
		puzzleContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int containerHeight = puzzleContainer.getMeasuredHeight();
		float puzzlePartPadding = convertDpToPixel(2.0f);
		// One row is a third of the container minus 2dp padding on each side; e.g. height 900px at
		// 320dpi gives padding 4px and a part height of 300 - 8 = 292px.
		int puzzlePartHeight = (int) (Math.floor(containerHeight / 3.0f) - puzzlePartPadding - puzzlePartPadding);

		final String puzzlePartName = "puzzle_part_" + puzzleId + "_%d";
		int i = 0;
		puzzleResIds = new int[puzzlePartsTotal];
		puzzlePartContainers = new ViewGroup[puzzlePartsTotal];
        puzzleParts = new ImageView[puzzlePartsTotal];
        for ( ; i < puzzlePartsTotal; i++) {
        	// Import puzzle image
            puzzleResIds[i] = getResources().getIdentifier(String.format(puzzlePartName, i + 1), "drawable", getPackageName());
            int containerId = getResources().getIdentifier(String.format("puzzleImageContainer%d", i + 1), "id", getPackageName());
            puzzlePartContainers[i] = (ViewGroup) findViewById(containerId);
            int ivId = getResources().getIdentifier(String.format("puzzleImageView%d", i + 1), "id", getPackageName());
            puzzleParts[i] = (ImageView) findViewById(ivId);
            Bitmap oriBitmap = BitmapFactory.decodeResource(getResources(), puzzleResIds[i]);
            // Every part is scaled to the same height while keeping its aspect ratio, so the grid
            // rows line up.
            puzzleParts[i].setImageBitmap(getScaledBitmap(oriBitmap, puzzlePartHeight));
            puzzleParts[i].setOnTouchListener(this);
        }

        Bitmap oriFullBitmap = BitmapFactory.decodeResource(getResources(), fullImageResId);
        // The full image is scaled to the whole container height so it covers the board it
        // replaces on completion.
        puzzleFullImage.setImageBitmap(getScaledBitmap(oriFullBitmap, containerHeight));
	}

	// Convert pixel based on device density, for consistent display between different phones.
	private float convertDpToPixel(float dp)
	{
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// densityDpi / 160 is the pixels per dp; e.g. 2dp at 480dpi gives 2 * 3 = 6px.
		float px = dp * (metrics.densityDpi / 160f);
		return px;
	}

    private Bitmap getScaledBitmap(Bitmap source, int targetHeight)
    {
    	int oriWidth = source.getWidth();
    	int oriHeight = source.getHeight();
    	// One factor is used for both axes to keep the aspect ratio; e.g. a 600x400 source with
    	// target 200 gives 0.5 and a 300x200 result.
    	float scaleRate = (float) targetHeight / (float) oriHeight;
    	Matrix matrix = new Matrix();
    	matrix.postScale(scaleRate, scaleRate);
    	// The final true turns on filtering for smoother scaled edges.
    	return Bitmap.createBitmap(source, 0, 0, oriWidth, oriHeight, matrix, true);
    }

	private void initGame()
	{
		isComplete = false;
		isGameStarted = false;
		// Stopping and rebasing shows zero time again; onTouch restarts the clock on the next
		// touch.
		elapsedTime.stop();
        elapsedTime.setBase(SystemClock.elapsedRealtime());
        menuContainer.setVisibility(View.GONE);
        // Clearing the animations drops the fill-after fades left by a previous completion, which
        // would otherwise keep the board transparent.
        puzzleBoard.setAnimation(null);
        puzzleFullImage.setAnimation(null);
        puzzleBoard.setVisibility(View.VISIBLE);
        puzzleFullImage.setVisibility(View.GONE);

        int i = 0;
        // Every container is emptied first because a part view can have only one parent and would
        // be rejected by addView while still attached elsewhere.
        for ( ; i < puzzlePartContainers.length; i++) {
        	RelativeLayout container = (RelativeLayout) puzzlePartContainers[i];
        	container.removeAllViews();
        }

        // Set up puzzle image into random order
        int[] randomSequence = getShuffleArray(puzzlePartsTotal);
        for (i = 0; i < puzzlePartsTotal; i++) {
        	int pos = randomSequence[i];
        	RelativeLayout container = (RelativeLayout) puzzlePartContainers[i];
        	// Slot i receives part randomSequence[i]; e.g. a sequence starting 4, 0 puts the fifth
        	// part in the first slot and the first part in the second.
        	container.addView(puzzleParts[pos]);
        }
	}

	private void initMenuAnimation()
	{
		// false means each child animation keeps its own interpolator.
		puzzleMenuAnimSet = new AnimationSet(false);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int displayHeight = display.getHeight();
		// Slides the menu from one display height above its place down to its laid-out position.
		TranslateAnimation menuSlideAnim = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -displayHeight,
				Animation.ABSOLUTE, 0
				);
		menuSlideAnim.setDuration(2000);
		puzzleMenuAnimSet.addAnimation(menuSlideAnim);
		// The 4 s delay lets the board fade and most of the full-image fade finish before the menu
		// appears.
		puzzleMenuAnimSet.setStartOffset(4000);
		puzzleMenuAnimSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
	}

	private void initPuzzleCompleteAnimation()
	{
		puzzleCompleteAnimSet = new AnimationSet(false);

	}

	private int[] getShuffleArray(int arrayLength)
	{
	    // Starts as the identity 0..n-1, so the result is always a permutation of every index.
	    int ar[] = new int[arrayLength];
	    int i = 0;
	    for ( ; i < ar.length; i++){
	        ar[i] = i;
	    }
	    // shuffle
	    Random rnd = new Random();
	    // Fisher-Yates shuffle: each step picks a position from 0 to i and swaps it into i; the
	    // last step, i = 0, swaps the first element with itself.
	    for (i = ar.length-1; i >= 0; i--){
	        int index = rnd.nextInt(i + 1);
	        //Swap
	        int a = ar[index];
	        ar[index] = ar[i];
	        ar[i] = a;
	    }
	    return ar;
	}

	private boolean isPuzzleComplete()
	{
		int completePartCount = 0;
		for (int i = 0; i < puzzlePartContainers.length; i++) {
			// Scans the children of each slot, though a slot normally holds one part; a slot
			// counts once at most because of the break.
			for (int j = 0; j < puzzlePartContainers[i].getChildCount(); j++) {
				View v = puzzlePartContainers[i].getChildAt(j);
				if (v == puzzleParts[i]) {
					completePartCount++;
					break;
				}
			}
		}
		// True only when all nine slots hold their matching part.
		return (completePartCount == puzzlePartsTotal);
	}

	/*
	 * Event handlers
	 */

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Default true keeps events on puzzleLayout, so it receives the MOVE and UP that follow a
		// DOWN.
		boolean eventConsumed = true;

		// Once solved the board ignores input until a restart.
		if (isComplete) {
			return eventConsumed;
		}

		// Coordinates are relative to v, which during a drag is puzzleLayout rather than the part.
		int x = (int)event.getX();
		int y = (int)event.getY();

		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// The timer check sits inside the loop, so the first DOWN of a game starts the clock
			// whichever registered view received it.
			for (int i = 0; i < puzzleParts.length; i++) {
				// Start counting time after user made first move
				if (!isGameStarted) {
					elapsedTime.setBase(SystemClock.elapsedRealtime());
					elapsedTime.start();
					isGameStarted = true;
				}

				if (v == puzzleParts[i]) {
					// Init drag
					draggingView = (ImageView) v;

					// The copy borrows the part's drawable and its width and height, starting
					// hidden until the first MOVE.
					movingView = new ImageView(this, null);
					movingView.setImageDrawable(draggingView.getDrawable());
					movingView.setVisibility(View.INVISIBLE);
					RelativeLayout.LayoutParams oriParams = (RelativeLayout.LayoutParams) draggingView.getLayoutParams();
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(oriParams.width, oriParams.height);
					movingView.setLayoutParams(params);
					puzzleLayout.addView(movingView);

					isDragging = true;

					// Returning false from a part's DOWN lets the touch fall through to
					// puzzleLayout, whose listener consumes it and so receives the rest of the
					// gesture.
					eventConsumed = false;	// Keep process subsequent ACTION_UP action
					break;
				}
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (isDragging) {
				boolean hasSwapped = false;
				for (int i = 0; i < puzzleParts.length; i++) {
					if (draggingView != puzzleParts[i]) {
						// The hit rect is in the slot container's coordinates; adding the
						// difference between screen position and position in the parent shifts it
						// to screen coordinates, e.g. left 10 at screen x 110 gives dx 100.
						puzzleParts[i].getHitRect(hitRect);
						int[] screenLocation = new int[2];
						puzzleParts[i].getLocationOnScreen(screenLocation);
						int dx = screenLocation[0] - puzzleParts[i].getLeft();
						int dy = screenLocation[1] - puzzleParts[i].getTop();
						hitRect.offset(dx, dy);
						if (hitRect.contains(x, y)) {
							// Only the first other part containing the drop point is swapped;
							// dropping on the dragged part itself or on empty space swaps nothing.
							swapPuzzle(draggingView, puzzleParts[i]);
							hasSwapped = true;
							break;
						}
					}
				}

				// Play sound effect
				if (hasSwapped) {
					playAudio(puzzleMoveFile);
				} else {
					playAudio(puzzleMoveWrongFile);
				}

				// Restores the original part hidden by the MOVE handler, now in its new or old
				// slot.
				draggingView.setVisibility(View.VISIBLE);
			}

			// The copy is hidden and taken out of puzzleLayout.
			if (movingView != null) {
				// Hide the duplicated moving view
				movingView.setVisibility(View.GONE);
				puzzleLayout.removeView(movingView);
				movingView = null;
			}

			draggingView = null;
			isDragging = false;
			eventConsumed = false;

			// Checked after every release, so a swap that completes the board ends the game at
			// once.
			if (isPuzzleComplete()) {
            	puzzleCompleteProcess();
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// Implement drag view effect
			if (v != draggingView && isDragging) {
				draggingView.setVisibility(View.INVISIBLE);
				movingView.setVisibility(View.VISIBLE);
				setLocationCentered(movingView, x, y);
			}
		}
		return eventConsumed;
	}

	private void setLocationCentered(View v, int x, int y)
	{
		// Offsets by half the view size so the finger sits at the copy's centre; e.g. a 100x80
		// copy at (300, 200) goes to (250, 160).
		setLocation(v, x - v.getWidth() / 2, y - v.getHeight() / 2);
	}

	private void setLocation(View v, int x, int y)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		// The copy has no layout rules, so margins place it from the top-left of puzzleLayout.
		params.leftMargin = x;
		params.topMargin = y;
		v.setLayoutParams(params);
	}

	private void swapPuzzle(ImageView src, ImageView tar)
	{
		ViewGroup srcContainer = null;
		ViewGroup tarContainer = null;
		// Both loops scan every slot to find which containers currently hold the two parts.
		for (int i = 0; i < puzzlePartContainers.length; i++) {
			RelativeLayout container = (RelativeLayout) puzzlePartContainers[i];
			for (int j = 0; j < container.getChildCount(); j++) {
				ImageView iv = (ImageView) container.getChildAt(j);
				if (iv != null) {
					if (iv == src) {
						srcContainer = container;
					} else if (iv == tar) {
						tarContainer = container;
					}
				}
			}
		}

		// If either part is not found no swap is made.
		if (srcContainer != null && tarContainer != null) {
			// Both parts are removed before either is re-added, because addView fails for a view
			// that still has a parent.
			srcContainer.removeAllViews();
			tarContainer.removeAllViews();
			srcContainer.addView(tar);
			tarContainer.addView(src);
		}
	}

	private void puzzleCompleteProcess()
	{
		elapsedTime.stop();
		isComplete = true;
		AlphaAnimation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnim.setDuration(1000);
		// fillAfter keeps the board at zero alpha after the fade; onAnimationEnd then hides it.
		fadeOutAnim.setFillAfter(true);
		fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				PuzzleActivity.this.puzzleBoard.setVisibility(View.INVISIBLE);
			}
		});
        puzzleBoard.startAnimation(fadeOutAnim);
        // Starts at half alpha and runs 3 s alongside the board's 1 s fade out.
        AlphaAnimation fadeInAnim = new AlphaAnimation(0.5f, 1.0f);
        fadeInAnim.setDuration(3000);
        fadeInAnim.setFillAfter(true);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
		        // The full image was left GONE by initGame, so it must be shown when its fade
		        // starts.
		        PuzzleActivity.this.puzzleFullImage.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
        puzzleFullImage.startAnimation(fadeInAnim);
        // Shows the container at once, while puzzleMenuAnimSet keeps the menu off-screen until its
        // start offset passes.
        menuContainer.setVisibility(View.VISIBLE);
        menu.startAnimation(puzzleMenuAnimSet);
	}

    /*
     * Other helpers
     */

    private void playAudio(String filename)
    {
        Audio audio = Audio.getInstance();
        try {
            // A failed sound is only logged; the game goes on silently.
            audio.playAudioWithFileName(filename, getAssets());
        } catch (IOException ioEx) {
            Log.e(TAG, "! failed to play page audio", ioEx);
        }
    }

	/*
	 * OnClick event handlers
	 */

    protected void tappedBack()
    {
        Intent intent = new Intent(getApplicationContext(), PuzzleCoverFlowActivity.class);
        Bundle bundle = new Bundle();
        // Passes the full image id back so the cover flow can select this puzzle again.
        bundle.putInt("selectedResId", fullImageResId);
        intent.putExtras(bundle);
        this.startActivity(intent);
        PuzzleActivity.this.finish();
    }

    protected void tappedRestart()
    {
    	initGame();
    }

    @Override
	public void onClick(View v)
	{
		if (v == backButton) {
			// Back and restart are ignored after completion, when the menu buttons take over.
			if (!isComplete)
				tappedBack();
		} else if (v == restartButton) {
			if (!isComplete)
				tappedRestart();
        } else if (v == menuRestartButton) {
        	tappedRestart();
        } else if (v == menuMorePuzzlesButton) {
            tappedBack();
        } else if (v == menuHomeButton) {
            PuzzleActivity.this.finish();
        } else if (v == menuUnlockButton) {
            Intent mainIntent = new Intent(this, MainMenuActivity.class);
            mainIntent.putExtra("show_iap_dialog", true);
            // Logs the chapter index that the main menu is asked to offer for purchase.
            Log.i(TAG, "Request to purchase Chapter " + chapterManager.getNextLockedChapterIndex());
            // The main menu receives the flag to show the purchase dialog and the next locked
            // chapter index.
            mainIntent.putExtra("chapter_idx_of_iap", chapterManager.getNextLockedChapterIndex());
            startActivity(mainIntent);
            PuzzleActivity.this.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initFeatureRequests();
		setContentView(R.layout.puzzle);
		initUIElements();

        // Restore from previous Activity
        Bundle bundle = getIntent().getExtras();
        // The keys match those the cover flow puts in the intent; KEY holds the full image
        // resource id.
        fullImageResId = bundle.getInt("KEY");
        puzzleId = bundle.getInt("PUZZLE_ID");

        // initPuzzleUI needs puzzleId set above, and initGame needs the arrays initPuzzleUI fills,
        // so this order must hold.
        initPuzzleUI();
        initGame();
        initMenuAnimation();
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}
}
