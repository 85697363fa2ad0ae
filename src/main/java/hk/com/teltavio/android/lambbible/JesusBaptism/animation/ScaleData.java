/*
 * Holds the settings of one scale animation and gives its base class an Android interpolator built
 * from them. The constructor tags the object as AnimationType.Scale. The setters also accept
 * string and int forms and normalise them. getInterpolator turns the stored InterpolatorType into
 * a new interpolator object, and repeat behaviour is returned as Android Animation constants.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class ScaleData extends AnimationBase {
	private static final String TAG = ScaleData.class.getSimpleName();
	
	private InterpolatorType interpolatorType;
	private int duration;
	private boolean isReverse;
	private int repeatCount;
	private long startOffset;
	private float scale;
	
	public ScaleData() {
		super(AnimationType.Scale);
	}

	@Override
	protected Interpolator getInterpolator() {
		Interpolator interpolator = null;
		
		switch (interpolatorType) {
		case Linear:
			interpolator = new LinearInterpolator();
			break;		
		case Accelerate:
			interpolator = new AccelerateInterpolator();
			break;
		case Decelerate:
			interpolator = new DecelerateInterpolator();
			break;
		case AccelerateDecelerate:
			interpolator = new AccelerateDecelerateInterpolator();
			break;
		default:
			// Linear
			interpolator = new LinearInterpolator();
			break;
		}
		
		return interpolator;
	}
	
	public InterpolatorType getInterpolatorType() {
		return interpolatorType;
	}

	public void setInterpolatorType(InterpolatorType interpolatorType) {
		this.interpolatorType = interpolatorType;
	}
	
	/**
	 * The name must match a constant exactly, case included: "Accelerate" selects Accelerate,
	 * while "accelerate" is logged and stored as Linear.
	 */
	public void setInterpolatorType(String interpolatorType) {
		try {
			this.interpolatorType = InterpolatorType.valueOf(interpolatorType);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, String.format("! invalid interpolatorType: %s", interpolatorType));
			this.interpolatorType = InterpolatorType.Linear;
		}
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}
	
	public boolean isReverse() {
		return isReverse;
	}
	
	public void setReverse(boolean isReverse) {
		this.isReverse = isReverse;
	}

	/**
	 * Any nonzero value turns reversing on, so 1 and -1 both give true and only 0 gives false.
	 */
	public void setReverse(int isReverse) {
		this.isReverse = (isReverse != 0);
	}

	/**
	 * REVERSE plays every other repeat backwards from the end; RESTART begins each repeat from the
	 * start.
	 */
	public int getRepeatMode() {
		return isReverse ? Animation.REVERSE : Animation.RESTART;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	/**
	 * Any negative count, such as -5, is stored as Animation.INFINITE; 0 plays the animation once
	 * with no repeats.
	 */
	public void setRepeatCount(int repeatCount) {
		// -1 means repeat forever
		this.repeatCount = repeatCount < 0 ? Animation.INFINITE : repeatCount;
	}

	public long getStartOffset() {
		return startOffset;
	}

	public void setStartOffset(long startOffset) {
		this.startOffset = startOffset;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}
	
}
