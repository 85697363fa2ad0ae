/*
 * Row kinds; Rotate has no branch in AnimationHelper and is skipped there.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

public enum AnimationType {
	Alpha, Rotate, Translate, Scale, Frame
}
