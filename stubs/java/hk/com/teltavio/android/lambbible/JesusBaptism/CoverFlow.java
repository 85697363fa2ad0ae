/*
 * Stand-in for the cover-flow widget, which no registry serves: a Gallery that reads the CoverFlow
 * attributes, gives the adapter's images their size and, with withReflection, shows them through
 * a ReflectingImageAdapter.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

public class CoverFlow extends Gallery {
    private final int imageWidth;
    private final int imageHeight;
    private final boolean withReflection;
    private final int reflectionGap;
    private final float imageReflectionRatio;

    public CoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverFlow);
        imageWidth = a.getDimensionPixelSize(R.styleable.CoverFlow_imageWidth, 320);
        imageHeight = a.getDimensionPixelSize(R.styleable.CoverFlow_imageHeight, 240);
        withReflection = a.getBoolean(R.styleable.CoverFlow_withReflection, false);
        reflectionGap = a.getDimensionPixelSize(R.styleable.CoverFlow_reflectionGap, 4);
        imageReflectionRatio = a.getFloat(R.styleable.CoverFlow_imageReflectionRatio, 0.2f);
        a.recycle();
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        if (adapter instanceof AbstractCoverFlowImageAdapter) {
            AbstractCoverFlowImageAdapter imageAdapter = (AbstractCoverFlowImageAdapter) adapter;
            if (withReflection && !(imageAdapter instanceof ReflectingImageAdapter)) {
                imageAdapter = new ReflectingImageAdapter(imageAdapter, reflectionGap, imageReflectionRatio);
            }
            imageAdapter.setImageSize(imageWidth, imageHeight);
            adapter = imageAdapter;
        }
        super.setAdapter(adapter);
    }
}
