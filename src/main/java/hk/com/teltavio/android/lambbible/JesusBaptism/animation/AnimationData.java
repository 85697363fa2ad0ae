/*
 * Holds one row of the animation table: the resource an animation belongs to, its id, and its kind
 * parsed from text. AnimationDAO fills it, and the animation id then serves to fetch that kind's
 * detail rows.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.util.Log;

public class AnimationData {

    // class name
    private static final String TAG = AnimationData.class.getSimpleName();

    private AnimationType animationType;
    private int resourceId;
    private int animationId;

    // ======= [BEGIN] SETTERS AND GETTERS =======
    public AnimationType getAnimationType() {
        return animationType;
    }

    /**
     * Only IllegalArgumentException is caught. A name that matches no constant is logged and
     * leaves animationType as it was, which is null on a new object.
     */
    public void setAnimationType(String animationTypeStr) {
        try {
            this.animationType = AnimationType.valueOf(animationTypeStr);
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, String.format("! invalid animationType: %s", animationTypeStr));
        }
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getAnimationId() {
        return animationId;
    }

    public void setAnimationId(int animationId) {
        this.animationId = animationId;
    }
    // ======= [END] SETTERS AND GETTERS =======
}
