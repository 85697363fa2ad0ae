package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

public class StoryReadActivity extends Activity
{
  // =====
  // * PROPERTIES
  // =====
  /**
   * list of story images
   */
  private ArrayList<String> storyImages;

  /**
   * current page of the story
   */
  private int currentPage;

  /**
   * main story layout
   */
  private RelativeLayout storyLayout;

  /**
   * main story image controller
   */
  private ImageView storyImageView;

  /**
   * main narration text view controller
   */
  private TextView narrationTextView;

  /**
   * gesture detector
   */
  private GestureDetector gestureDetector;

  /**
   * narration player
   */
  private MediaPlayer narrationPlayer;

  /**
   * sensitivity used to detect a "swipe" gesture on screen
   */
  private final float swipeSensitivity = 50;

  /*
   * android resources
   */
  private Resources resources;

  /**
   * last selected chapter
   */
  private int selectedChapter;

  /**
   * menu button
   */
  private ImageButton menuButton;

  /**
   * TAG used in logging operations within <code>StoryReadActivity</code>
   */
  private String logTag = StoryReadActivity.class.getSimpleName();

  /**
   * Handles events triggered by press of menu button.
   */
  private OnClickListener menuButtonClickListener = new OnClickListener()
  {

    @Override
    public void onClick(View v)
    {
    }

  };

  // =====
  // * METHODS
  // =====
  /**
   * <p>
   * Updates list of content to be read.
   * </p>
   */
  protected void updateStoryContent()
  {
    this.storyImages = new ArrayList<String>();
    // Always seven pages, named chapter1_01 through chapter1_07, whatever chapter is selected.
    for (int index = 0; index < 7; index++)
    {
      String imageFilename = String.format("chapter1_%02d", index + 1);
      this.storyImages.add(imageFilename);
    }
  }

  /**
   * <p>
   * Initializes the narration for each page.
   * </p>
   */
  protected void initNarrationPlayer()
  {
    this.narrationPlayer = new MediaPlayer();
    this.narrationPlayer.setOnCompletionListener(this.narrationCompletionListener);
    this.narrationPlayer.setOnErrorListener(this.narrationErrorListener);
  }

  /**
   * <p>
   * Initializes the background story image.
   * </p>
   */
  protected void initUIElements()
  {
    // @formatter:off
    this.resources = this.getResources();
    this.storyLayout = (RelativeLayout) this.findViewById(R.id.storyLayout);
    this.storyImageView = (ImageView) this.findViewById(R.id.storyImage);

    this.narrationTextView = (TextView) this.findViewById(R.id.narrationTextView);
    this.narrationTextView.setText("This is an example text for the story narration; it will change in according to the page");

    // setup gesture detector
    this.gestureDetector = new GestureDetector(this.gestureListener);

    // setup menu
    this.menuButton = (ImageButton) this.findViewById(R.id.menuButton);
    this.menuButton.setOnClickListener(this.menuButtonClickListener);
    // @formatter:on
  }

  /*
   * the following methods handle changing story pages, e.g. when the user executes either
   * "swipe-forward" or "swipe-backward" gestures on screen
   */
  /**
   * <p>
   * Opens the first page of the story.
   * </p>
   */
  protected void firstPage()
  {
    Log.d(this.logTag, "! first page");
    this.currentPage = 0;

    // rearrange story content
    this.updatePageContent();
  }

  /**
   * <p>
   * Returns to the previous page of the story.
   * </p>
   */
  protected void previousPage()
  {
    Log.d(this.logTag, "! previous page");
    if (this.currentPage <= 0)
    {
      Log.d(this.logTag, "! at first page, skipping previous page process...");
    }
    else
    {
      --this.currentPage;

      // rearrange story content
      this.updatePageContent();
      this.startPageBackwardTransitionEffect();
    }
  }

  /**
   * <p>
   * Changes to the next page of the story.
   * </p>
   */
  protected void nextPage()
  {
    Log.d(this.logTag, "! next page");
    if (this.currentPage >= this.storyImages.size() - 1)
    {
      Log.d(this.logTag, "! at last page, skipping next page process...");
    }
    else
    {
      ++this.currentPage;

      // rearrange story content
      this.updatePageContent();
      this.startPageForwardTransitionEffect();
    }
  }

  /**
   * <p>
   * Pauses currently running narration.
   * </p>
   */
  protected void pauseNarration()
  {
    this.narrationPlayer.pause();
  }

  /**
   * <p>
   * Plays the current narration playing
   * </p>
   */
  protected void playNarration()
  {
    // Page index 0 plays "1.mp3", so assets are numbered from 1.
    String filename = String.format("%d.mp3", (this.currentPage + 1));

    Log.d(this.logTag, String.format("! play narration: %s", filename));

    // narration audio is read from the app's assets; the descriptor is closed on every path
    try (AssetFileDescriptor assetDescriptor = this.getAssets().openFd(filename))
    {
      // Stopping first avoids resetting a player that is still playing audio.
      if (this.narrationPlayer.isPlaying())
      {
        this.narrationPlayer.stop();
      }

      // reset returns the player to the idle state so a new data source may be set.
      this.narrationPlayer.reset();
      this.narrationPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
          assetDescriptor.getLength());

      this.narrationPlayer.prepare();
      this.narrationPlayer.start();
    }
    catch (IllegalArgumentException illegalArgEx)
    {
      Log.e(this.logTag, String.format("! failed to play narration %s", filename), illegalArgEx);
    }
    catch (IllegalStateException illegalStateEx)
    {
      Log.e(this.logTag, String.format("! failed to play narration %s", filename), illegalStateEx);
    }
    catch (IOException ioEx)
    {
      Log.e(this.logTag, String.format("! failed to play narration %s", filename), ioEx);
    }
  }

  protected void startPageBackwardTransitionEffect()
  {
    // Slides in from one parent width to the left over 500 ms, matching a swipe to the right.
    Animation transitionAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0,
        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
    transitionAnimation.setDuration(500);
    transitionAnimation.setInterpolator(new AccelerateInterpolator());

    this.storyImageView.startAnimation(transitionAnimation);
  }

  protected void startPageForwardTransitionEffect()
  {
    // Slides in from one parent width to the right, matching a swipe to the left.
    Animation transitionAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, +1, TranslateAnimation.RELATIVE_TO_PARENT, 0,
        TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
    transitionAnimation.setDuration(500);
    transitionAnimation.setInterpolator(new AccelerateInterpolator());
    this.storyImageView.startAnimation(transitionAnimation);
  }

  /**
   * <p>
   * Stops currently playing narration.
   * </p>
   * <p>
   * Called only when <code>StoryReadActivity</code> is stopped.
   * </p>
   */
  protected void stopNarration()
  {
    this.narrationPlayer.stop();
  }

  /**
   * <p>
   * Show the narration text on top of current page story image.
   * </p>
   * @param text text to be displayed as narration
   * @param position position of the text, as a {@link Point}
   */
  protected void updateNarrationText(final String text, final Point position)
  {
    final Rect storyImageRect = new Rect();
    final Rect narrationRect = new Rect();

    this.storyImageView.getLocalVisibleRect(storyImageRect);
    this.narrationTextView.getLocalVisibleRect(narrationRect);
    this.narrationTextView.setText(text);

    // layout takes right and bottom edges, but width and height are passed; the position argument
    // is not used.
    this.narrationTextView.layout(storyImageRect.left, storyImageRect.top, narrationRect.width(), narrationRect.height());

  }

  /**
   * <p>
   * Updates the content of each page.
   * </p>
   * <p>
   * This key method does the following things: <li>load story background image</li> <li>show narration text</li>
   * <li>play narration audio</li>
   */
  protected void updatePageContent()
  {
    String imageName = this.storyImages.get(this.currentPage);
    // An unknown name gives id 0, and getDrawable then throws.
    int resid = this.resources.getIdentifier(imageName, "drawable", this.getPackageName());
    Drawable contentImage = this.resources.getDrawable(resid);
    this.storyImageView.setImageDrawable(contentImage);

    // Puts back the text already shown, so every page shows the same narration.
    this.updateNarrationText(this.narrationTextView.getText().toString(), new Point(5, 5));

    // play the narration regarding this page
    this.playNarration();
  }

  /**
   * <p>
   * Checks if selected chapter has been changed and reopen the story of the newly selected chapter.
   * </p>
   */
  protected void updateSelectedChapter()
  {
    Bundle extraData = this.getIntent().getExtras();
    // extraData is null if the intent carries no extras, which throws here; a missing key reads as
    // 0.
    int chapter = extraData.getInt(BundleIdentifiers.selectedChapterIdentifier);
    if (chapter != this.selectedChapter)
    {
      this.selectedChapter = chapter;
      this.firstPage();
    }
  }

  // *****
  // * LISTENERS
  // *****
  /**
   * Handles gesture events like swiping backward or forward.
   */
  private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
      // e2 = current point
      // e1 == down point

      float deltaX = e2.getX() - e1.getX();

      // The swipe must move at least 50 pixels horizontally; shorter flings are ignored.
      if (deltaX >= StoryReadActivity.this.swipeSensitivity)
      {
        // swiping towards right
        StoryReadActivity.this.previousPage();
      }
      else if (deltaX <= -StoryReadActivity.this.swipeSensitivity)
      {
        // swiping towards left
        StoryReadActivity.this.nextPage();
      }

      return super.onFling(e1, e2, velocityX, velocityY);
    }

  };

  /**
   * listens and handles exceptions thrown by <code>MediaPlayer</code> during runtime.
   */
  private OnErrorListener narrationErrorListener = new OnErrorListener() {

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
      Log.e(StoryReadActivity.this.logTag, "! failed to play narration");
      mp.stop();

      // Returning false makes MediaPlayer also call the completion listener, which moves to the
      // next page.
      return false;
    }
  };

  /**
   * listens and handles <code>MediaPlayer</code> completion event
   */
  private OnCompletionListener narrationCompletionListener = new OnCompletionListener() {

    @Override
    public void onCompletion(MediaPlayer mp)
    {
      Log.d(StoryReadActivity.this.logTag, "! narration complete");
      mp.stop();

      // Finishing narration turns the page automatically, up to the last page.
      StoryReadActivity.this.nextPage();
    }
  };

  // *****
  // * Android Activity Events
  // *****
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.story_read);

    this.initUIElements();
    // The player must exist before firstPage, which starts playback.
    this.initNarrationPlayer();
    // Story content must be built before firstPage reads storyImages.
    this.updateStoryContent();

    this.firstPage();
  }

  public void onStart()
  {
    super.onStart();

    Log.d(this.logTag, "! StoryReadActivity.onStart()");

    this.updateSelectedChapter();
  }

  public void onResume()
  {
    super.onResume();
    Log.d(this.logTag, "! StoryReadActivity.onResume()");

    this.updateSelectedChapter();
  }

  public void onPause()
  {
    super.onPause();
    Log.d(this.logTag, "! StoryReadActivity.onPause()");

    // activity is leaving the foreground, pause narration
    this.pauseNarration();
  }

  public void onStop()
  {
    super.onStop();
    Log.d(this.logTag, "! StoryReadActivity.onStop()");

    // terminate narration
    this.stopNarration();
  }

  public void onDestroy()
  {
    super.onDestroy();
    Log.d(this.logTag, "! StoryReadActivity.onDestroy()");

    // release the narration player's native resources
    this.narrationPlayer.release();
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Every touch is passed to the detector, which drives page swipes.
    return this.gestureDetector.onTouchEvent(event);
  }
}
