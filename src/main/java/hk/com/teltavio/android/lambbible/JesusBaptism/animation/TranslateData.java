/*
 * Holds the settings of one translate animation and gives its base class an Android interpolator
 * built from them. The constructor tags the object as AnimationType.Translate. Start and end
 * positions are kept as separate integer X and Y values, and the duration is a long here. The
 * string and int setters normalise their input. Repeat behaviour is returned as Android Animation
 * constants that callers can pass straight to an Animation.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class TranslateData extends AnimationBase {
	private static final String TAG = TranslateData.class.getSimpleName();
	
	private InterpolatorType interpolatorType;
	/**
	 * fromX, fromY, toX and toY are stored as given, with no check that start and end differ.
	 */
	private int fromX;
	private int fromY;
	private int toX;
	private int toY;
	private long duration;
	private boolean isReverse;
	private int repeatCount;
	private long startOffset;
	
	public TranslateData() {
		super(AnimationType.Translate);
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
	 * valueOf is case-sensitive: "Decelerate" selects Decelerate, but "decelerate" or an unknown
	 * name is logged and stored as Linear.
	 */
	public void setInterpolatorType(String interpolatorType) {
		try {
			this.interpolatorType = InterpolatorType.valueOf(interpolatorType);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, String.format("! invalid interpolatorType: %s", interpolatorType));
			this.interpolatorType = InterpolatorType.Linear;
		}
	}

	public int getFromX() {
		return fromX;
	}

	public void setFromX(int fromX) {
		this.fromX = fromX;
	}

	public int getFromY() {
		return fromY;
	}

	public void setFromY(int fromY) {
		this.fromY = fromY;
	}

	public int getToX() {
		return toX;
	}

	public void setToX(int toX) {
		this.toX = toX;
	}

	public int getToY() {
		return toY;
	}

	public void setToY(int toY) {
		this.toY = toY;
	}
	
	public long getDuration() {
		return duration;
	}
	
	public void setDuration(long duration) {
		this.duration = duration;
	}
	
	public boolean isReverse() {
		return isReverse;
	}
	
	public void setReverse(boolean isReverse) {
		this.isReverse = isReverse;
	}

	/**
	 * Nonzero means reverse, so 2 gives true and 0 gives false.
	 */
	public void setReverse(int isReverse) {
		this.isReverse = (isReverse != 0);
	}

	/**
	 * The mode is derived from isReverse: true gives Animation.REVERSE and false gives
	 * Animation.RESTART.
	 */
	public int getRepeatMode() {
		return isReverse ? Animation.REVERSE : Animation.RESTART;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	/**
	 * A negative count such as -1 or -3 becomes Animation.INFINITE, and 0 means a single run.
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

}
