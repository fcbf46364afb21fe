/*
 * Measures as the normal image view does, then replaces the height so the view keeps a 16:9 shape
 * whatever height the layout asked for.
 */
package com.ue.projects.framework.ueviews.images;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view always 16:9: its height is 9/16 of its measured width.
 */
public class UE169MeasuredImageView extends AppCompatImageView {

	public UE169MeasuredImageView(Context context) {
		super(context);
	}

	public UE169MeasuredImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UE169MeasuredImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Rounds up: a width of 1080 gives 1080 * 9 / 16 = 607.5, so 608.
		setMeasuredDimension(width, (int) Math.ceil(width * 9.0 / 16.0));
	}
}
