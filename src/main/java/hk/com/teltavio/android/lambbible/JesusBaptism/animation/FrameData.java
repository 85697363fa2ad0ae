/*
 * Holds one frame animation row: how long each image stays on screen, and how many extra times the
 * whole sequence replays, with a negative value meaning endless.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

public class FrameData extends AnimationBase {

	private static final String TAG = FrameData.class.getSimpleName();
	
	private int frameDuration;
	private int repeatCount; 

	public FrameData() {
		super(AnimationType.Frame);
	}
	
	public int getFrameDuration() {
		return frameDuration;
	}

	public void setFrameDuration(int frameDuration) {
		this.frameDuration = frameDuration;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

}
