package com.ue.projects.framework.uecoreeditorial.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the framework's layouts declare (web screen, MediaPro cell); a plain WebView.
 */
public class UEWebView extends WebView {

    public UEWebView(Context context) {
        super(context);
    }

    public UEWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UEWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
