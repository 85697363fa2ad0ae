/*
 * Stand-in for the cover-flow widget's reflecting adapter: shows each image of the adapter it
 * wraps with a fading mirror image under it.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class ReflectingImageAdapter extends AbstractCoverFlowImageAdapter {
    private final AbstractCoverFlowImageAdapter linkedAdapter;
    private final int reflectionGap;
    private final float imageReflectionRatio;

    public ReflectingImageAdapter(AbstractCoverFlowImageAdapter linkedAdapter) {
        this(linkedAdapter, 4, 0.2f);
    }

    public ReflectingImageAdapter(AbstractCoverFlowImageAdapter linkedAdapter, int reflectionGap, float imageReflectionRatio) {
        this.linkedAdapter = linkedAdapter;
        this.reflectionGap = reflectionGap;
        this.imageReflectionRatio = imageReflectionRatio;
    }

    @Override
    public int getCount() {
        return linkedAdapter.getCount();
    }

    /**
     * The original image, the gap, then the lower part of the image upside down, fading out.
     */
    @Override
    protected Bitmap createBitmap(int position) {
        Bitmap original = linkedAdapter.createBitmap(position);
        int width = original.getWidth();
        int height = original.getHeight();
        int reflectionHeight = Math.max(1, (int) (height * imageReflectionRatio));

        Matrix flip = new Matrix();
        flip.preScale(1, -1);
        Bitmap reflection = Bitmap.createBitmap(original, 0, height - reflectionHeight, width, reflectionHeight, flip, false);

        Bitmap result = Bitmap.createBitmap(width, height + reflectionGap + reflectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(original, 0, 0, null);
        canvas.drawBitmap(reflection, 0, height + reflectionGap, null);

        Paint fade = new Paint();
        fade.setShader(new LinearGradient(0, height + reflectionGap, 0, result.getHeight(), 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP));
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, height + reflectionGap, width, result.getHeight(), fade);
        return result;
    }
}
