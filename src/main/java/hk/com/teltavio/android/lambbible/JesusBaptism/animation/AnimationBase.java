package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * Common base holding the animation kind and the animation row id that links detail rows to the
 * animation table.
 */
public class AnimationBase {

    private AnimationType animationType;
    private int animationId;

    public AnimationBase(AnimationType animationType) {
        this.animationType = animationType;
    }

    /**
     * Timing curve of the step; kinds without a stored interpolator play linearly.
     */
    protected Interpolator getInterpolator() {
        return new LinearInterpolator();
    }

    // ======= [BEGIN] SETTERS AND GETTERS =======
    public AnimationType getAnimationType() {
        return animationType;
    }

    public void setAnimationType(AnimationType animationType) {
        this.animationType = animationType;
    }

    public int getAnimationId() {
        return animationId;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }
    // ======= [END] SETTERS AND GETTERS =======
}
