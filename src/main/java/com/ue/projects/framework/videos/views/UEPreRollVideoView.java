/*
 * A frame that owns one full-size UEVideoView. Each constructor creates it through initView, so
 * getUeVideoView returns it as soon as the frame exists, and subclasses drive ad playback through
 * that child.
 */
package com.ue.projects.framework.videos.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The pre-roll (ad) area over the content player: a frame holding one UEVideoView, which
 * subclasses drive through getUeVideoView().
 */
public class UEPreRollVideoView extends FrameLayout {

    private UEVideoView ueVideoView;

    public UEPreRollVideoView(Context context) {
        super(context);
        initView();
    }

    public UEPreRollVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UEPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public UEPreRollVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Built in code rather than inflated, so the child exists whichever constructor or attributes
     * the frame comes from.
     */
    private void initView() {
        ueVideoView = new UEVideoView(getContext());
        addView(ueVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public UEVideoView getUeVideoView() {
        return ueVideoView;
    }
}
