/*
 * Lists three resource kinds: drawable, layout and values.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

public enum ResourceType {
	drawable,
	layout,
	values
}
