/*
 * Extends GridView to draw a shelf image tiled down its full height behind the cells, scaled so
 * the image spans the view width. onMeasure sets the scale rate to the measured width divided by
 * the bitmap width and rescales the row margins. dispatchDraw rebuilds the scaled bitmap when its
 * width no longer matches the view, sets the column width to the scaled row height, and then tiles
 * the bitmap. BookshelfAdapter reads the row height and scaled margins to size its cells, so those
 * values reflect the layout only after a measure and draw pass. In expanded mode the grid measures
 * to its whole content height instead of its given height.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

public class BookshelfView extends GridView {
	// do all the logic in onMeasure()
	public BookshelfView(Context context, AttributeSet attrs, int defStyle) {

		// The background is loaded before the attributes are read. The one-argument constructor
		// reads no attributes, so both margins stay 0.
		super(context, attrs, defStyle);
		init();
		initCustomAttr(context, attrs);
	}

	// constructor
	public BookshelfView(Context context) {
		super(context);
		init();
	}
	public BookshelfView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initCustomAttr(context, attrs);
	}
	protected void init() {
		rowBackground = BitmapFactory.decodeResource( 
				getResources(), R.drawable.bookshelfbackground_bottom);
	}
	protected void initCustomAttr(Context context, AttributeSet attrs) {
		// load the custom attributes
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BookshelfView);
		// The attribute is an integer in dp, converted to pixels by the screen density, for
		// example 10 at density 2.0 gives 20 px; it defaults to 0.
		rowMarginTop = (int) (a.getInteger(R.styleable.BookshelfView_rowMarginTop, 0) * context.getResources().getDisplayMetrics().density);
		rowMarginBottom = (int) (a.getInteger(R.styleable.BookshelfView_rowMarginBottom, 0) * context.getResources().getDisplayMetrics().density);
		a.recycle();
	}
	// Bookshelf view properties
	private boolean expanded = false;
	private float scaleRate = 1.0f;
	private Bitmap rowBackground;
	private int rowMarginTop = 0;
	private int rowMarginBottom = 0;
	
	// cached scaled values
	private Bitmap scaledRowBackground;
	private int scaledRowMarginTop = 0;
	private int scaledRowMarginBottom = 0;
	
	public int getRowHeight() {
		// Falls back to the unscaled bitmap until dispatchDraw has built the scaled copy.
		return (scaledRowBackground != null ? 
				scaledRowBackground.getHeight() : rowBackground.getHeight() );
	}
	// Bookshelf view interface 
	public boolean isExpanded() {
		return expanded;
	}
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public void setScaleRate(float scaleRate) {
		this.scaleRate = scaleRate;
	}
	public float getScaleRate() {
		return this.scaleRate;
	}
	public void setRowMarginTop(int rowMarginTop) {
		// The pixel value is stored for onMeasure, which recomputes the scaled copy from it on the
		// next measure pass.
		this.rowMarginTop = (int) (rowMarginTop * getResources().getDisplayMetrics().density);
		this.scaledRowMarginTop = (int) (rowMarginTop * this.scaleRate);
	}
	public int getRowMarginTop() {
		return this.scaledRowMarginTop;
	}
	public void setRowMarginBottom(int rowMarginBottom) {
		this.rowMarginBottom = (int) (rowMarginBottom * getResources().getDisplayMetrics().density);
		this.scaledRowMarginBottom = (int) (rowMarginBottom * this.scaleRate);
	}
	public int getRowMarginBottom() {
		return this.scaledRowMarginBottom;
	}
	// Bookshelf view implementation
	private Bitmap getScaledBitmap( Bitmap originalRowBitmap )
	{		
		// get the dimensions of the bitmap
		int oriWidth = originalRowBitmap.getWidth();
		int oriHeight = originalRowBitmap.getHeight();
		
		// scale by the current scale rate
		Matrix matrix = new Matrix();
		// The scale is uniform, so the shelf keeps its aspect ratio: a 480 px wide, 100 px tall
		// image in a 720 px view gets a rate of 1.5 and becomes 720 by 150.
		matrix.postScale( scaleRate, scaleRate );

		// create the scaled bitmap using matrix
		return Bitmap.createBitmap(originalRowBitmap, 0, 0, oriWidth, oriHeight, matrix, true);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The scaled bitmap is cached and rebuilt only when the view width has changed, for
		// example after a rotation.
		if (scaledRowBackground == null || 
				scaledRowBackground.getWidth() != this.getWidth()) {
			scaledRowBackground = getScaledBitmap(rowBackground);
			
			// Columns are as wide as one row is tall, which keeps the cells square.
			this.setColumnWidth( getRowHeight() );
		}
		
		// draw the book shelf background
		Paint bitPaint = new Paint();
		bitPaint.setAntiAlias(true);
		bitPaint.setDither(true);
		
		// Rows are tiled from the top in steps of the scaled height until the view height is
		// covered, so the last row may be cut off.
		for (int i=0; i< this.getHeight(); i+=scaledRowBackground.getHeight()) {
			canvas.drawBitmap(scaledRowBackground, 0, i, bitPaint);
		}
		
		// The cells are drawn after the shelves so they appear on top of them.
		super.dispatchDraw(canvas);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (isExpanded())
		{
			// Calculate entire height by providing a very large height - hack but does the job
			int expandSpec = View.MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);

			ViewGroup.LayoutParams params = getLayoutParams();
			// The measured content height is written into the layout params, so the parent lays
			// the grid out at full height and it does not scroll.
			params.height = getMeasuredHeight();
		}
		else { super.onMeasure(widthMeasureSpec, heightMeasureSpec); }
	
		// For example, a measured width of 720 over a 480 px bitmap gives 1.5, and a 20 px top
		// margin becomes 30 px.
		float rate = (float)this.getMeasuredWidth()/(float)rowBackground.getWidth();
		setScaleRate(rate);
		this.scaledRowMarginTop = (int) (this.rowMarginTop * this.scaleRate);
		this.scaledRowMarginBottom = (int) (this.rowMarginBottom * this.scaleRate);
	}
}
