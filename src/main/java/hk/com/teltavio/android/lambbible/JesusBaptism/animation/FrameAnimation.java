/*
 * Plays a sequence of drawable images on one ImageView by using Animation's repeat cycle: each
 * cycle lasts one frame, and each repeat callback swaps in the next image. After the last frame,
 * onAnimationEnd restarts the whole sequence for the set number of replays, or forever when that
 * number is negative.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class FrameAnimation extends Animation implements
		Animation.AnimationListener {

	private ImageView view;
	/**
	 * Resource ids in play order.
	 */
	private List<Integer> frameResourceList = new ArrayList<Integer>();

	private int currentFrame;
	private int currentRepeatCount;
	/**
	 * Extra replays of the whole sequence after the first play; a negative value means no end.
	 */
	private int frameRepeatCount;

	public FrameAnimation(ImageView view) {
		this.view = view;
		currentFrame = 0;
		currentRepeatCount = 0;
		setFrameRepeatCount(0);
		setAnimationListener(this);
		setRepeatMode(RESTART);
	}

	public void addFrameResource(int resId) {
		frameResourceList.add(resId);
	}

	public void setFrameResource(List<Integer> resIdList) {
		this.frameResourceList = resIdList;
	}

	public int getFrameRepeatCount() {
		return frameRepeatCount;
	}

	public void setFrameRepeatCount(int frameRepeatCount) {
		this.frameRepeatCount = frameRepeatCount;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// With 4 frames this sets 3 repeats, so frames 0 to 3 each show once, for one duration
		// apiece.
		currentFrame = 0;
		// one repeat per remaining frame
		setRepeatCount(frameResourceList.size() - 1);
		view.setImageResource(frameResourceList.get(currentFrame));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// With frameRepeatCount 2 the sequence plays three times, then the counter resets.
		if (frameRepeatCount < 0) {
			startNow();
		} else {
			if (currentRepeatCount < frameRepeatCount) {
				currentRepeatCount++;
				startNow();
			} else {
				// the last replay is done: a later start replays the sequence again
				currentRepeatCount = 0;
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		currentFrame++;
		view.setImageResource(frameResourceList.get(currentFrame));
	}

}
