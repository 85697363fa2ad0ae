/*
 * Builds animated views for one chapter page from the animation database. initialize picks the
 * page and resets state. readDatabase loads each resource row and attaches its alpha, translate,
 * scale and frame rows. setAllAnimations turns each loaded resource into a positioned view
 * carrying one AnimationSet, and addViewsToContainer and clearContainerViews then attach and
 * detach those views. The resource list, the view list and the display scale are shared across
 * these calls, so call setScale after initialize (which resets it to 1.0) and before
 * setAllAnimations, which reads it for margins, translations and image matrices.
 */
package hk.com.teltavio.android.lambbible.JesusBaptism.animation;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import hk.com.teltavio.common.android.LocalizationHelper;

import java.util.ArrayList;
import java.util.List;

public class AnimationHelper {

	/**
	 * One shared instance; the context given by the first caller is kept for its whole life.
	 */
	private static AnimationHelper animHelper = null;
	private final Context context;

	private AnimationDAO dao;
	/**
	 * Filled by readDatabase; each entry collects its animation rows in the order they were read.
	 */
	private List<ResourceData> resDataList = new ArrayList<ResourceData>();
	/**
	 * Views built by setAllAnimations; only initialize empties it, so building twice without it
	 * appends a second set of views.
	 */
	private List<View> animatedViewList = new ArrayList<View>();

	private int chapter = 1;
	private int page = 1;
	private float scale = 1.0f;

	public AnimationHelper(Context context) {
		this.context = context;

		dao = new AnimationDAO(context);
	}

	/**
	 * Later calls return the existing instance and ignore their context argument.
	 */
	public static AnimationHelper getInstance(Context context) {
		synchronized (LocalizationHelper.class) {
			if (animHelper == null) {
				animHelper = new AnimationHelper(context);
			}
		}

		return animHelper;
	}

	public void initialize(int chapter, int page) {
		this.chapter = chapter;
		this.page = page;

		resDataList = new ArrayList<ResourceData>();
		animatedViewList = new ArrayList<View>();

		scale = 1.0f;
	}

	/**
	 * Row types with no branch here, such as Rotate, get no data attached.
	 */
	public void readDatabase() {
		dao.open();

		// closed even when reading a row throws
		try {
			resDataList = dao.getResourceData(chapter, page);
			for (ResourceData resData : resDataList) {
				List<AnimationData> animDataList = dao
						.getAnimationData(resData.getId());
				for (AnimationData animData : animDataList) {
					switch (animData.getAnimationType()) {
					case Alpha:
						List<AlphaData> alphaDataList = dao.getAlphaData(animData
								.getAnimationId());
						resData.addAnimationData(alphaDataList);
						break;

					case Translate:
						List<TranslateData> translateDataList = dao
								.getTranslateData(animData.getAnimationId());
						resData.addAnimationData(translateDataList);
						break;

					case Scale:
						List<ScaleData> scaleDataList = dao.getScaleData(animData
								.getAnimationId());
						resData.addAnimationData(scaleDataList);

						break;

					case Frame:
						List<FrameData> frameDataList = dao.getFrameData(animData
								.getAnimationId());
						resData.addAnimationData(frameDataList);

						break;

					default:
						break;
					}
				}
			}
		} finally {
			dao.close();
		}
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Each resource becomes one view placed by top and left margins in scaled pixels, with all its
	 * animations in one fill-after set so the final state stays visible.
	 */
	public void setAllAnimations() {
		for (ResourceData resData : resDataList) {
			int lastTranslatedPosX = resData.getPosX();
			int lastTranslatedPosY = resData.getPosY();
			View view = getView(resData.getResType(), resData.getResName(),
					resData.getScale());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.topMargin = getOnScreenPixel(resData.getPosY());
			params.leftMargin = getOnScreenPixel(resData.getPosX());
			view.setLayoutParams(params);

			AnimationSet animSet = new AnimationSet(context, null);
			animSet.setFillAfter(true);
			for (AnimationBase animBase : resData.getAnimationData()) {
				Animation anim = null;

				switch (animBase.getAnimationType()) {
				case Alpha:
					anim = getAnimation((AlphaData) animBase);
					break;

				case Translate:
					// each translation continues from where the previous one ended
					TranslateData translateData = (TranslateData) animBase;
					// For a resource at posX 100 with translations 100→150 then 150→200, both
					// animations run 0 to 50, and the set composes them so the view ends at 200.
					anim = getAnimation(translateData, lastTranslatedPosX,
							lastTranslatedPosY);
					lastTranslatedPosX = translateData.getToX();
					lastTranslatedPosY = translateData.getToY();
					break;

				case Scale:
					anim = getAnimation((ScaleData) animBase);
					break;

				case Frame:
					// Frame animations swap the image, so they are dropped for any view that is
					// not an ImageView.
					if (view instanceof ImageView) {
						anim = getAnimation((FrameData) animBase,
								(ImageView) view, resData.getScale());
					}
					break;

				default:
					break;
				}

				if (anim != null) {
					animSet.addAnimation(anim);
				}
			}

			view.setAnimation(animSet);

			animatedViewList.add(view);
		}
	}

	/**
	 * Views are added in resource row order, so later rows draw above earlier ones.
	 */
	public void addViewsToContainer(ViewGroup container) {
		for (View view : animatedViewList) {
			container.addView(view);
		}
	}
	
	/**
	 * Returns the live list, not a copy, so changes made by the caller affect later add and clear
	 * calls.
	 */
	public List<View> getAnimatedViews() {
		return animatedViewList;
	}

	/**
	 * The list is kept after removal, so the same views can be added again.
	 */
	public void clearContainerViews(ViewGroup container) {
		for (View view : animatedViewList) {
			view.clearAnimation();
			container.removeView(view);
		}
	}

	protected View getView(ResourceType resType, String resName, float initScale) {
		return getView(resType, getResId(resType, resName), initScale);
	}

	/**
	 * Only drawable resources yield a view; other types return null.
	 */
	protected View getView(ResourceType resType, int resId, float initScale) {
		View view = null;

		switch (resType) {
		case drawable:
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
			imageView.setImageMatrix(getScaleMatrix(initScale));
			imageView.setImageResource(resId);

			view = imageView;

		default:
			break;
		}

		return view;
	}

	/**
	 * Combines the display scale with the resource's own scale: 1.5 times 0.5 gives 0.75 on both
	 * axes.
	 */
	private Matrix getScaleMatrix(float initScale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale * initScale, scale * initScale);

		return matrix;
	}

	/**
	 * Converts database units to on-screen pixels: with density 2.0 and scale 1.5, a value of 100
	 * becomes 300.
	 */
	private int getOnScreenPixel(float originalPixel) {
		final float density = context.getApplicationContext().getResources()
				.getDisplayMetrics().density;

		return Math.round(originalPixel * density * this.scale);
	}

	/**
	 * Looks the name up in the app package under the resource type named by the enum constant;
	 * getIdentifier returns 0 when no such resource exists.
	 */
	protected int getResId(ResourceType resType, String resName) {
		return context.getResources().getIdentifier(resName, resType.name(),
				context.getPackageName());
	}

	protected AlphaAnimation getAnimation(AlphaData data) {
		AlphaAnimation alphaAnim = new AlphaAnimation(data.getFromAlpha(),
				data.getToAlpha());
		alphaAnim.setFillAfter(true);
		alphaAnim.setRepeatMode(data.getRepeatMode());
		alphaAnim.setRepeatCount(data.getRepeatCount());
		alphaAnim.setDuration(data.getDuration());
		alphaAnim.setStartOffset(data.getStartOffset());
		alphaAnim.setInterpolator(data.getInterpolator());

		// Saves the start offset on start and sets it to zero on each repeat, so repeats follow
		// without waiting. It is restored at the end, so a later restart waits the original delay
		// again.
		alphaAnim.setAnimationListener(new Animation.AnimationListener() {

			long animStartOffset = 0L;

			@Override
			public void onAnimationStart(Animation animation) {
				animStartOffset = animation.getStartOffset();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				animation.setStartOffset(0L);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.setStartOffset(animStartOffset);
			}
		});

		return alphaAnim;
	}

	protected TranslateAnimation getAnimation(TranslateData data,
			int initialPosX, int initialPosY) {
		// Values are relative to the view's laid-out position: with initialPosX 100, fromX 100 and
		// toX 150, X moves from 0 to 50 units before conversion to pixels.
		TranslateAnimation translateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE,
				getOnScreenPixel(0 - initialPosX + data.getFromX()),
				TranslateAnimation.ABSOLUTE,
				getOnScreenPixel(0 - initialPosX + data.getToX()),
				TranslateAnimation.ABSOLUTE,
				getOnScreenPixel(0 - initialPosY + data.getFromY()),
				TranslateAnimation.ABSOLUTE,
				getOnScreenPixel(0 - initialPosY + data.getToY()));

		translateAnim.setFillAfter(true);
		translateAnim.setRepeatMode(data.getRepeatMode());
		translateAnim.setRepeatCount(data.getRepeatCount());
		translateAnim.setDuration(data.getDuration());
		translateAnim.setStartOffset(data.getStartOffset());
		translateAnim.setInterpolator(data.getInterpolator());

		// Same start-offset handling as the alpha listener, so repeats run back to back.
		translateAnim.setAnimationListener(new Animation.AnimationListener() {

			long animStartOffset = 0L;

			@Override
			public void onAnimationStart(Animation animation) {
				animStartOffset = animation.getStartOffset();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				animation.setStartOffset(0L);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.setStartOffset(animStartOffset);
			}
		});

		return translateAnim;
	}

	/**
	 * The frame duration applies to each frame, and the start offset is forced to zero; frame
	 * images come from a separate query keyed by animation id.
	 */
	protected FrameAnimation getAnimation(FrameData data, ImageView imageView,
			float initScale) {
		FrameAnimation frameAnim = new FrameAnimation(imageView);
		List<FrameResourceData> frameResDataList = dao
				.getFrameResourceData(data.getAnimationId());

		frameAnim.setFillAfter(true);
		frameAnim.setDuration(data.getFrameDuration());
		frameAnim.setStartOffset(0L);
		frameAnim.setFrameRepeatCount(data.getRepeatCount());
		for (FrameResourceData frameResData : frameResDataList) {
			int resId = getResId(ResourceType.drawable, frameResData.getResName());

			frameAnim.addFrameResource(resId);
		}

		return frameAnim;
	}

	protected ScaleAnimation getAnimation(ScaleData data) {
		// Scales from full size to the stored factor, pivoting at the view's top-left corner since
		// no pivot is given.
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, data.getScale(),
				1.0f, data.getScale());

		scaleAnim.setFillAfter(true);
		scaleAnim.setRepeatMode(data.getRepeatMode());
		scaleAnim.setRepeatCount(data.getRepeatCount());
		scaleAnim.setDuration(data.getDuration());
		scaleAnim.setStartOffset(data.getStartOffset());
		scaleAnim.setInterpolator(data.getInterpolator());

		// Same start-offset handling as the alpha and translate listeners.
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {

			long animStartOffset = 0L;

			@Override
			public void onAnimationStart(Animation animation) {
				animStartOffset = animation.getStartOffset();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				animation.setStartOffset(0L);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animation.setStartOffset(animStartOffset);
			}
		});

		return scaleAnim;
	}

}
