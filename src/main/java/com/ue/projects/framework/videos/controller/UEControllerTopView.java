/*
 * A top overlay for video controls that fades in, then hides itself after a timeout.
 * visibleControl holds the logical shown state, which the show and hide methods test instead of
 * the view's alpha or visibility. show fades the bar in and calls hideAfterTimeout to schedule
 * hideAction. Clicks, seeks and play/pause updates call it again, which restarts the countdown.
 * hideAtMs records the deadline so that onAttachedToWindow can re-post or apply the hide after
 * reattachment.
 */
package com.ue.projects.framework.videos.controller;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ue.project.framework.video.R;

public class UEControllerTopView extends FrameLayout implements
        UEControllerListener, View.OnClickListener {

	// Marks that no hide is scheduled
	private static final long TIME_UNSET = -9223372036854775807L;

	public boolean visibleControl = true;

	private int showTimeoutMs;
	private final Runnable hideAction = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	/**
	 * Uptime in milliseconds at which hideAction is due, or TIME_UNSET when no hide is pending.
	 */
	private long hideAtMs;

	public View mBack;
	public ImageView mExtra1;
	public ImageView mExtra2;
	public TextView mTitle;

	public UEControllerTopView(Context context) {
		super(context);
		initView();
	}

	public UEControllerTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UEControllerTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Drops any pending hide before posting a new one, so only one is queued. With the 5000 ms
	 * timeout, a call at uptime 10000 sets hideAtMs to 15000.
	 */
	private void hideAfterTimeout() {
		removeCallbacks(hideAction);
		if (showTimeoutMs > 0) {
			hideAtMs = SystemClock.uptimeMillis() + showTimeoutMs;
			postDelayed(hideAction, showTimeoutMs);
		} else {
			hideAtMs = TIME_UNSET;
		}
	}

	private void initView() {
		setAlpha(0);
		setVisibility(GONE);
		showTimeoutMs = 5000;

		View controller = inflate(getContext(),
				R.layout.ue_controller_top_layout, null);
		addView(controller);

		mBack = controller.findViewById(R.id.ueControllerBack);
		mExtra1 = (ImageView) controller.findViewById(R.id.video_extra_img1);
		mExtra2 = (ImageView) controller.findViewById(R.id.video_extra_img2);
		mTitle = (TextView) controller.findViewById(R.id.video_title_txt);

	}

	public void hide() {
		if (isVisible()) {
			visibleControl = false;
			// Fades alpha to 0 over 500 ms but leaves visibility as it is. hideInmediatly instead
			// sets GONE with no animation.
			animate().alpha(0).setDuration(500);
			removeCallbacks(hideAction);
			hideAtMs = TIME_UNSET;
		}
	}

	public void hideInmediatly() {
		if (isVisible()) {
			visibleControl = false;
			setVisibility(GONE);
			removeCallbacks(hideAction);
			hideAtMs = TIME_UNSET;
		}
	}

	public boolean isVisible() {
		return visibleControl;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (hideAtMs != TIME_UNSET) {
			// Example: with hideAtMs at 15000, reattaching at uptime 12000 re-posts the hide after
			// 3000 ms. Reattaching at 16000 hides at once.
			long delayMs = hideAtMs - SystemClock.uptimeMillis();
			if (delayMs <= 0) {
				hideInmediatly();
			} else {
				postDelayed(hideAction, delayMs);
			}
		}
	}

	@Override
	public void onClick(View v) {
		hideAfterTimeout();
	}

	@Override
	public void seekTo(int positionMs) {
		hideAfterTimeout();

	}

	public void show() {
		if (!isVisible()) {
			visibleControl = true;
			// Visibility is set first because initView and hideInmediatly leave the view GONE, so
			// the alpha fade would not be seen.
			setVisibility(VISIBLE);
			animate().alpha(1).setDuration(500);
		}

		hideAfterTimeout();

	}

	@Override
	public void showControl() {
		// Toggles the bar: it shows when logically hidden and fades out otherwise.
		if (!isVisible()) {
			show();
		} else {
			hide();
		}

	}

	@Override
	public void updatePlayPauseButton() {
		hideAfterTimeout();
	}

}
