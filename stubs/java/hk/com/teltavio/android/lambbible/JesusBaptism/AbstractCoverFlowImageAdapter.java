/*
 * Stand-in for the cover-flow widget's image adapter: subclasses supply each position's bitmap
 * and the count; this shows each bitmap in an ImageView of the cover flow's image size.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public abstract class AbstractCoverFlowImageAdapter extends BaseAdapter {
    private int imageWidth = Gallery.LayoutParams.WRAP_CONTENT;
    private int imageHeight = Gallery.LayoutParams.WRAP_CONTENT;

    protected abstract Bitmap createBitmap(int position);

    public void setImageSize(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        imageView.setImageBitmap(createBitmap(position));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new Gallery.LayoutParams(imageWidth, imageHeight));
        return imageView;
    }
}
