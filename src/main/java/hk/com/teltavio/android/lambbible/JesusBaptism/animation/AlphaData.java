/*
 * Carries one fade step read from the alpha table: start and end opacity, duration, start offset,
 * repeat count, reverse flag and timing curve. The setters normalise raw database values as they
 * arrive. A negative repeat count becomes Animation.INFINITE, a nonzero int sets the reverse flag,
 * and an unknown curve name becomes Linear. getRepeatMode and getInterpolator then turn the stored
 * values into the constants and objects that Android view animations take.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AlphaData extends AnimationBase {

    // class name
    private static final String TAG = AlphaData.class.getSimpleName();

    private float fromAlpha;
    private float toAlpha;
    private int repeatCount;
    private boolean isReverse; // AlphaAnimation.setRepeatMode(..) can achieve this
    private long duration;
    /**
     * Stays null until one of the setInterpolatorType overloads runs. A switch on a null enum
     * throws NullPointerException, so set this before calling getInterpolator.
     */
    private InterpolatorType interpolatorType;
    private long startOffset;

    public AlphaData() {
        super(AnimationType.Alpha);
    }

    /**
     * Replaces the base class's linear curve with the one named by interpolatorType, building a
     * new object on each call.
     */
    protected Interpolator getInterpolator() {
        Interpolator interpolator;
        switch (interpolatorType) {
            case Linear: interpolator = new LinearInterpolator(); break;
            case Accelerate: interpolator = new AccelerateInterpolator(); break;
            case Decelerate: interpolator = new DecelerateInterpolator(); break;
            case AccelerateDecelerate: interpolator = new AccelerateDecelerateInterpolator(); break;
            // Any InterpolatorType constant not listed above plays linearly.
            default: interpolator = new LinearInterpolator(); break;
        }

        return interpolator;
    }

    // ======= [BEGIN] SETTERS AND GETTERS =======
    public float getFromAlpha() {
        return fromAlpha;
    }

    public void setFromAlpha(float fromAlpha) {
        this.fromAlpha = fromAlpha;
    }

    public float getToAlpha() {
        return toAlpha;
    }

    public void setToAlpha(float toAlpha) {
        this.toAlpha = toAlpha;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        // All negative values map to Animation.INFINITE. For example, -3 becomes INFINITE, while 0
        // stays 0 and 2 stays 2.
        this.repeatCount = repeatCount < 0 ? Animation.INFINITE : repeatCount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public InterpolatorType getInterpolatorType() {
        return interpolatorType;
    }

    public void setInterpolatorType(InterpolatorType interpolatorType) {
        this.interpolatorType = interpolatorType;
    }

    public void setInterpolatorType(String interpolatorTypeStr) {
        try {
            this.interpolatorType = InterpolatorType.valueOf(interpolatorTypeStr);
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, String.format("! invalid interpolatorType: %s", interpolatorTypeStr));
            // valueOf matches exact, case-sensitive names, so a name such as "linear" lands here
            // and falls back to Linear.
            this.interpolatorType = InterpolatorType.Linear;
        }
    }

    public boolean isReverse() {
        return isReverse;
    }

    public void setReverse(boolean isReverse) {
        this.isReverse = isReverse;
    }
    public void setReverse(int isReverse) {
        // Any nonzero value counts as reverse. For example, 1 and 2 both give true.
        this.isReverse = (isReverse != 0);
    }

    public int getRepeatMode() {
        // With REVERSE, fromAlpha 0 to toAlpha 1 and one repeat fades in and then back out. With
        // RESTART, each repeat starts again from fromAlpha.
        return isReverse ? Animation.REVERSE : Animation.RESTART;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(long startOffset) {
        this.startOffset = startOffset;
    }
    // ======= [END] SETTERS AND GETTERS =======
}
