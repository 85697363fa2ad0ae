package hk.com.teltavio.android.lambbible.JesusBaptism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.dratevik.TransparentPanel;

import com.google.android.gcm.GCMRegistrar;

import hk.com.teltavio.android.lambbible.JesusBaptism.BookOptions.BookOptions;
import hk.com.teltavio.android.lambbible.JesusBaptism.animation.AnimationHelper;
import hk.com.teltavio.android.lambbible.JesusBaptism.audio.Audio;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.ChapterManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.data.PuzzleManager;
import hk.com.teltavio.android.lambbible.JesusBaptism.inapp.google.IabHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the job tests: a fresh process (the app's singletons unset) on an English
 * device, frames drawn only as the clock moves, the media info of the sound assets, and the
 * steps Android takes between screens.
 */
public abstract class JobTestSupport {
    /** Sound assets the app asked the media player to play, in order. */
    protected final List<String> played = new ArrayList<String>();

    @Before
    public void startFreshProcess() throws IOException {
        // Singletons outlive a test within one JVM, so each is cleared here. The names must match
        // the classes' static field names.
        ReflectionHelpers.setStaticField(ChapterManager.class, "chapterManager", null);
        ReflectionHelpers.setStaticField(BookOptions.class, "bookOptions", null);
        ReflectionHelpers.setStaticField(AnimationHelper.class, "animHelper", null);
        ReflectionHelpers.setStaticField(Audio.class, "audio", null);
        ReflectionHelpers.setStaticField(PuzzleManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FBSharing.class, "fbSharing", null);
        IabHelper.setPaidSkus();
        // Locale.US makes LocalizationHelper answer English, so English images and texts show.
        Locale.setDefault(Locale.US);
        // With the choreographer paused, frames are drawn only as the looper clock advances.
        ShadowChoreographer.setPaused(true);

        // The media player sees only a descriptor and an offset. Mapping each asset's start offset
        // back to its name lets the shadow tell which sound plays.
        final Map<Long, String> assetByOffset = new HashMap<Long, String>();
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : assets.list("")) {
            if (name.endsWith(".mp3")) {
                AssetFileDescriptor fd = assets.openFd(name);
                assetByOffset.put(fd.getStartOffset(), name);
                fd.close();
            }
        }
        // Turns the descriptor data source the app sets into the asset name, which the provider
        // below matches.
        DataSource.setFileDescriptorTransform((fd, offset) -> assetByOffset.get(offset));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            for (String name : assetByOffset.values()) {
                if (DataSource.toDataSource(name).equals(dataSource)) {
                    played.add(name);
                }
            }
            // Every sound lasts 400 ms with no prepare delay, so completions follow soon after the
            // clock moves.
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    @After
    public void stopSound() {
        // Releases the player so no sound carries into the next test.
        Audio.getInstance().stop();
    }

    protected String lastPlayed() {
        // Null when nothing has played yet.
        return played.isEmpty() ? null : played.get(played.size() - 1);
    }

    /**
     * Lets the main looper run for a while, at least one frame, so that a pending layout pass
     * lifts its barrier from the message queue.
     */
    protected static void idle(long millis) {
        // The 20 ms floor lets at least one frame pass, even for idle(0).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(millis, 20)));
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // This is a wall-clock deadline of 15 s. The sleep between checks gives background threads
        // time to work.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Plays a view's running animation to its end, as drawing frames would. */
    protected static void finishAnimation(View view) {
        Animation animation = view.getAnimation();
        assertNotNull("no animation on " + view, animation);
        // An animation that has not been drawn has no sizes yet, so it takes the view's and
        // parent's sizes as drawing would.
        if (!animation.isInitialized()) {
            View parent = (View) view.getParent();
            animation.initialize(view.getWidth(), view.getHeight(), parent.getWidth(), parent.getHeight());
        }
        Transformation transformation = new Transformation();
        long now = AnimationUtils.currentAnimationTimeMillis();
        animation.getTransformation(now, transformation);
        // The first call starts the animation at now. The second lands 1 ms past its duration, so
        // it ends and its end listener runs.
        animation.getTransformation(now + animation.computeDurationHint() + 1, transformation);
        idle(0);
    }

    /** The activity the given one asked Android to start, checked by its class. */
    protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", intent);
        // Full class names are compared, so a same-named class in another package fails.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the activity that Android would create for the intent and shows it. */
    protected static <T extends Activity> T show(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Follows the given activity to the one it started. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return show(expected, nextStarted(from, expected));
    }

    /** A quick horizontal swipe across the screen, as a finger makes it. */
    protected static void fling(Activity activity, float fromX, float toX) {
        // Four moves 10 ms apart over 40 ms make a quick swipe. For example, 300 to 0 moves 75 px
        // every 10 ms at a fixed y of 150.
        float y = 150;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 4; step++) {
            float x = fromX + (toX - fromX) * step / 4;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, y, 0));
        idle(0);
    }

    /** Tapping the view asks Android to start the given screen. */
    protected static void assertOpens(Activity from, int viewId, Class<? extends Activity> screen) {
        click(from, viewId);
        nextStarted(from, screen);
    }

    /** The bookmark button slides the panel down by the given height and back up. */
    protected static void assertBookmarkSlides(Activity screen, int panelId, int slideDp) {
        TransparentPanel panel = (TransparentPanel) screen.findViewById(panelId);
        // The panel starts hidden, with its top margin at minus the slide height in pixels. Each
        // tap toggles it, and the margin is read after the animation ends.
        int hidden = -panel.convertDpToPixel(slideDp, screen);
        assertEquals(hidden, topMargin(panel));
        click(screen, R.id.bookMarkButton);
        finishAnimation(panel);
        assertEquals(0, topMargin(panel));
        click(screen, R.id.bookMarkButton);
        finishAnimation(panel);
        assertEquals(hidden, topMargin(panel));
    }

    private static int topMargin(View panel) {
        return ((RelativeLayout.LayoutParams) panel.getLayoutParams()).topMargin;
    }

    protected static void click(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        // A missing view is reported by its resource name, not its number.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(viewId), view);
        view.performClick();
        idle(0);
    }

    protected static String drawableName(Activity activity, android.widget.ImageView view) {
        // Works only for drawables set from a resource id, which the shadow keeps.
        int id = shadowOf(view.getDrawable()).getCreatedFromResId();
        return activity.getResources().getResourceEntryName(id);
    }

    /** The registration intent that the push service's stand-in sent to the app's service. */
    protected static Intent nextStartedService() {
        // Each call takes the next queued service intent; it gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    protected static String registrationId() {
        return GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
    }
}
