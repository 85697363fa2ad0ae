/*
 * Four interpolator kinds: constant rate, speeding up, slowing down, or both.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

public enum InterpolatorType {
	Linear,
	Accelerate,
	Decelerate,
	AccelerateDecelerate
}
