/*
 * Holds one image of a frame animation: the drawable name that AnimationHelper looks up, and the
 * sequence value stored with it.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

public class FrameResourceData {

	private static final String TAG = FrameResourceData.class.getSimpleName();
	
	private String resName;
	private int sequence;
	
	public String getResName() {
		return resName;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	
}
