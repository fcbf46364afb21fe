/*
 * A WebView whose measured height is its measured width times the ratio from setRatio; the default
 * of 1.0 makes it square.
 */
package com.ue.projects.framework.ueviews.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class UEWidthMeasuredWebView extends WebView {

	private double mRatio = 1.0;

	public UEWidthMeasuredWebView(Context context) {
		super(context);
	}

	public UEWidthMeasuredWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UEWidthMeasuredWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public UEWidthMeasuredWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public UEWidthMeasuredWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The superclass pass decides the width, and only the height is replaced: width 300 with
		// ratio 0.5625 gives 168.75, rounded up to 169.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		setMeasuredDimension(width, (int) Math.ceil(width * mRatio));
	}

	public void setRatio(double ratio) {
		mRatio = ratio;
		invalidate();
	}
}
