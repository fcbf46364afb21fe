/*
 * Shows a web page's fullscreen video view over the host activity and puts the activity back
 * afterwards. onShowCustomView adds the supplied view to the window's decor view, switches to
 * immersive system UI and sensor-driven orientation, and tells the listener that fullscreen is on.
 * onHideCustomView undoes these steps and reports fullscreen off one second later. The saved
 * orientation, the current view and its callback are shared between the two calls, so a hide must
 * follow a show.
 */
package com.ue.projects.framework.uecoreeditorial.clients;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;

public class UEWebChromeClient extends WebChromeClient {

    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private int mOriginalOrientation;
    private Activity mActivity;
    private UEVideoFullscreenListener mUEVideoFullscreenListener;
    /**
     * Created on the first hide and reused afterwards; a later show cancels any pending runnable,
     * so a delayed "fullscreen off" cannot arrive after a new "fullscreen on".
     */
    Handler handler;
    Runnable mRunnableFullscreen;

    public UEWebChromeClient(Activity activity, UEVideoFullscreenListener ueVideoFullscreenListener) {
        mActivity = activity;
        mUEVideoFullscreenListener = ueVideoFullscreenListener;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback customViewCallback) {
        // The requested orientation is ignored; the two-argument overload switches the activity to
        // sensor orientation instead.
        onShowCustomView(view, customViewCallback);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // A second show while a view is already attached only hides the current one; the new view
        // is not added.
        if (mCustomView != null) {
            onHideCustomView();
        } else {
            if (handler != null && mRunnableFullscreen != null) {
                handler.removeCallbacks(mRunnableFullscreen);
            }
            mCustomView = view;
            // Saved so onHideCustomView can restore it after the sensor orientation is set below.
            mOriginalOrientation = mActivity.getRequestedOrientation();
            mCustomViewCallback = customViewCallback;

            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            decor.addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Immersive fullscreen, hiding status and navigation bars
            mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
            if (mUEVideoFullscreenListener != null) {
                mUEVideoFullscreenListener.setVideoFullscreen(true);
            }
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public void onHideCustomView() {
        mActivity.setRequestedOrientation(mOriginalOrientation);
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(mCustomView);
        mCustomView = null;
        // Clears the immersive and fullscreen flags, leaving only the hide-navigation layout flag
        // set.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
        if (handler == null || mRunnableFullscreen == null) {
            handler = new Handler();
            mRunnableFullscreen = new Runnable() {
                public void run() {
                    if (mUEVideoFullscreenListener != null) {
                        mUEVideoFullscreenListener.setVideoFullscreen(false);
                    }
                }
            };
        }
        // Because of the 1000 ms delay, the listener learns that fullscreen ended one second after
        // the view is removed.
        handler.postDelayed(mRunnableFullscreen, 1000);
    }
}
