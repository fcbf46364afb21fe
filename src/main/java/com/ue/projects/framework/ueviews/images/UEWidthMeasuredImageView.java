/*
 * Sizes an image view so its height follows its measured width. The parent's measure fixes the
 * width, and the height becomes that width times the drawable's height-to-width proportion, or the
 * stored ratio when there is no drawable or it reports no intrinsic size. setRatio replaces the
 * fallback ratio and asks for a new layout, and the listener, if set, hears the ratio chosen on
 * each measure.
 */
package com.ue.projects.framework.ueviews.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ue.projects.framework.ueviews.gif.UEMeasuredListener;

/**
 * An image view whose height follows its measured width: with the proportions of its image once
 * one is set, and with a ratio (9/16 until setRatio is called) before that.
 */
public class UEWidthMeasuredImageView extends AppCompatImageView {

	/**
	 * Height over width, used only when the drawable gives no size; a 1080-wide view gets 1080 ×
	 * 9/16 = 607.5, rounded up to 608.
	 */
	private double mRatio = 9.0 / 16.0;
	private UEMeasuredListener mListener;

	public UEWidthMeasuredImageView(Context context) {
		super(context);
	}

	public UEWidthMeasuredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UEWidthMeasuredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		double ratio = mRatio;
		Drawable drawable = getDrawable();
		// Intrinsic sizes of -1 (colours, shapes) or 0 would give a negative or undefined
		// proportion, so those fall back to mRatio.
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			ratio = (double) drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
		}
		setMeasuredDimension(width, (int) Math.ceil(width * ratio));
		if (mListener != null) {
			mListener.setSize(ratio);
		}
	}

	public void setListener(UEMeasuredListener listener) {
		mListener = listener;
	}

	public void setRatio(double ratio) {
		mRatio = ratio;
		requestLayout();
	}
}
