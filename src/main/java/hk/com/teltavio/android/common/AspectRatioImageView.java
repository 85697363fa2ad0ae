/*
 * Draws the bitmap scaled to the view's full width and stacked in tiles from top to bottom when
 * repeating is on; otherwise, for a non-bitmap drawable, or before the view has a width, ordinary
 * ImageView drawing applies.
 */
package hk.com.teltavio.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can draw its image across its width, keeping the image's aspect ratio, and
 * repeat it down its height.
 */
public class AspectRatioImageView extends ImageView {
	private boolean repeatVertically = false;

	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRepeatVertically(boolean repeatVertically) {
		this.repeatVertically = repeatVertically;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (!repeatVertically || !(drawable instanceof BitmapDrawable) || getWidth() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// Scales the bitmap's height by the width ratio in integer math, with a floor of 1 so the
		// loop always advances; a 200x100 bitmap in a 400-wide view gives 100*400/200 = 200-pixel
		// tiles, and the last tile may run past the bottom edge.
		int tileHeight = Math.max(1, bitmap.getHeight() * getWidth() / bitmap.getWidth());
		Rect tile = new Rect(0, 0, getWidth(), tileHeight);
		for (int top = 0; top < getHeight(); top += tileHeight) {
			tile.offsetTo(0, top);
			canvas.drawBitmap(bitmap, null, tile, null);
		}
	}
}
