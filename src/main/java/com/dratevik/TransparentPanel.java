/*
 * A RelativeLayout that draws a rounded rectangle fill and outline behind its children and can
 * slide itself up or down by a set distance. Both paints start fully transparent until they are
 * replaced through the setters. The slide methods either run a TranslateAnimation and let
 * onAnimationEnd apply the final top margin, or set that margin at once. The shared isSlidingDown
 * flag tells onAnimationEnd which margin to apply. The parent's layout params must be
 * RelativeLayout.LayoutParams, because each margin change casts to that type.
 */
package com.dratevik;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/** 
 * This view has a transparent background that can be used for an overlay. 
 */
public class TransparentPanel extends RelativeLayout implements Animation.AnimationListener{

    /** The Paint to inner area. */
    private Paint innerpaint;
    /** The Paint to border area. */
    private Paint borderpaint;
	/**
	 * Duration in milliseconds for both slide animations; both constructors set it to 500.
	 */
	private int animationDuration ;	
	/**
	 * Distance in pixels between the shown position (top margin 0) and the hidden one (top margin
	 * -slideDelta); while it is 0, slides do not move the panel.
	 */
	private int slideDelta ;
	/**
	 * Only the animated branches set this, and onAnimationEnd reads it to choose the final margin.
	 */
	private boolean isSlidingDown ;

	public TransparentPanel(Context context) {
		super(context);	
		animationDuration = 500;
		slideDelta = 0;
		init();
	}

	public TransparentPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		animationDuration = 500;
		slideDelta = 0;
		init();
	}

	private void init() {
		innerpaint = new Paint();
		// Alpha 0 keeps the fill invisible until setInnerPaint supplies a visible paint.
		innerpaint.setARGB(0, 0, 0, 0);
		borderpaint = new Paint();
		borderpaint.setARGB(0, 0, 0, 0);
		borderpaint.setAntiAlias(true);
		borderpaint.setStyle(Paint.Style.STROKE);
		borderpaint.setStrokeWidth(2);
	}
	
	public void setAnimationDuration(int animationDuration){
		this.animationDuration = animationDuration ;
	}
	
	public void setSlideDelta(int deltaInPixel){
		this.slideDelta = deltaInPixel ;
	}
	
	public void setSlideDeltaInDp(int deltaInDp){
		// For example, 10 dp on a 240 dpi screen is stored as 15 px.
		this.slideDelta = convertDpToPixel(deltaInDp, getContext());
	}

	public void setInnerPaint(Paint p){
		this.innerpaint = p ;
	}

	public void setBorderPaint(Paint p){
		this.borderpaint = p ;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		RectF drawRect = new RectF();
	    drawRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
	    // The background is drawn before super.dispatchDraw so the children paint over it; the
	    // corner radius is 5 px.
	    canvas.drawRoundRect(drawRect, 5, 5, innerpaint);
	    canvas.drawRoundRect(drawRect, 5, 5, borderpaint);
		super.dispatchDraw(canvas);
	}
	
	public void slideDown(boolean animated){
		if(animated){
			isSlidingDown = true ;
			// The animation only moves the drawn image by slideDelta; the real layout position
			// changes when onAnimationEnd sets the margin.
			TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, slideDelta);
			translate.setDuration(animationDuration);
			translate.setAnimationListener(this);
			translate.setFillEnabled(true);
			startAnimation(translate);			
		}else{
			LayoutParams l = (LayoutParams) getLayoutParams();
			l.topMargin=0;
			setLayoutParams(l);			
		}
	}
	
	public void slideUp(boolean animated){
		if(animated){
			isSlidingDown = false ;
			TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, -slideDelta);
			translate.setDuration(animationDuration);
			translate.setAnimationListener(this);
			translate.setFillEnabled(true);
			startAnimation(translate);		
		}else{
			LayoutParams l = (LayoutParams) getLayoutParams();
			l.topMargin = -slideDelta;
			setLayoutParams(l);			
		}
	}

	@Override
	public void onAnimationEnd(Animation anim) {
		LayoutParams l = (LayoutParams) getLayoutParams();
		if(isSlidingDown){
			l.topMargin = 0;
		}else{
			// Applies the hidden position, so the panel stays offset after the animation ends.
			l.topMargin = -slideDelta;
		}
		setLayoutParams(l);
	}
	
	@Override
	public void onAnimationRepeat(Animation anim) {
		
	}

	@Override
	public void onAnimationStart(Animation anim) {
		
	}

    public int convertDpToPixel(int dp, Context ctx){
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so 10 dp at 480 dpi gives 10 × 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        // Rounds to the nearest pixel, for example 10 dp at 200 dpi gives 12.5, stored as 13.
        return Math.round(px);
    }

}
