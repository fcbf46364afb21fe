/*
 * A frame that shows a still preview image with a GIF icon over it and, on touch release, plays an
 * animated GIF by loading an img tag into a WebView behind them. Attributes are read in init
 * during construction, but the child views are created only in onFinishInflate. An instance built
 * in code therefore has no children, and the null-guarded methods do nothing. onTouch toggles
 * between preview and playback, resetViews restores the preview, and destroy drops the child
 * references. The preview image is registered as the UEMeasuredListener, and the ratio it passes
 * to setSize shapes the WebView.
 */
package com.ue.projects.framework.ueviews.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ue.projects.framework.ueviews.images.UEWidthMeasuredImageView;

import it.rcs.corriere.R;

public class UEGifView extends FrameLayout implements View.OnTouchListener, UEMeasuredListener {

    private UEWidthMeasuredImageView mImage;
    private ImageView mIcon;
    private View mProgressView;
    private UEWidthMeasuredWebView mWebView;

    /**
     * Id of an optional progress view among the layout's children. When it is
     * DEFAULT_CUSTOM_PROGRESS or is not found, a ProgressBar is created instead.
     */
    private int mCustomProgressId;
    private int mWebViewBackGroundColor;
    private int mButtonDrawable;

    private String mGifUrl;

    public final static int DEFAULT_WEBVIEW_BACKGROUND = Color.BLACK;
    public final static int DEFAULT_CUSTOM_PROGRESS = -1;
    public final static int DEFAULT_IC_GIF = R.drawable.ic_gif;

    /**
     * True while the GIF is showing; each touch release flips between playing and the preview.
     */
    private boolean mIsPlaying;


    public UEGifView(Context context) {
        super(context);
        init(null, 0);
    }

    public UEGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public UEGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public ImageView getImageView() {
        return mImage;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public UEGifView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, defStyle);
    }

    public void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, it.rcs.corriere.main.R.styleable.UEGifView, defStyle, 0);

        // Styleable index 1 holds the progress view id, index 2 the WebView background color, and
        // index 0 the icon drawable.
        mCustomProgressId = a.getResourceId(1, DEFAULT_CUSTOM_PROGRESS);
        mWebViewBackGroundColor = a.getColor(2, DEFAULT_WEBVIEW_BACKGROUND);
        mButtonDrawable = a.getResourceId(0, DEFAULT_IC_GIF);

        a.recycle(); //Es MUY importante!!!
    }

    private void initViews(Context context) {
        if (mCustomProgressId != DEFAULT_CUSTOM_PROGRESS) {
            mProgressView = findViewById(mCustomProgressId);
        }

        // Each child is added at index 0, so every new one goes beneath the earlier ones. The icon
        // ends on top, then the preview image, the progress view when created here, and the
        // WebView at the bottom, which shows once play hides the two preview views.
        initImageViewIcon(context);
        initImageView(context);


	    if(mProgressView == null){
		    initProgressView(context);
	    }
        initWebView(context);

        mIsPlaying = false;

    }

    @Override
    protected void onFinishInflate() {
        // Runs once the layout's own children are inflated, which is what lets findViewById find a
        // custom progress view among them.
        initViews(getContext());
        super.onFinishInflate();
    }

    private void initProgressView(Context context) {
        mProgressView = new ProgressBar(context);
        FrameLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mProgressView.setLayoutParams(lp);
        mProgressView.setVisibility(GONE);
        addView(mProgressView, 0);
    }

    private void initWebView(Context context) {
        mWebView = new UEWidthMeasuredWebView(context);
        // Starts blank and hidden; the GIF page is loaded only by setGifURL.
        mWebView.loadUrl("about:blank");
        mWebView.clearCache(false);
        mWebView.setVisibility(View.GONE);
        mWebView.setBackgroundColor(getWebViewBackgroundColor());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setOnTouchListener(this);
        mWebView.setWebViewClient(new UEGifWebViewClient());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setScrollContainer(false);
        addView(mWebView, 0);
    }

    /**
     * Shows the progress view while any page loads and hides it when loading ends, including the
     * blank page loaded on reset.
     */
    private class UEGifWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mProgressView != null) {
                mProgressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mProgressView != null) {
                mProgressView.setVisibility(View.GONE);
            }
        }
    }

    public int getWebViewBackgroundColor() {
        return mWebViewBackGroundColor;
    }

    private void initImageView(Context context) {
        mImage = new UEWidthMeasuredImageView(context);
        mImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImage.setOnTouchListener(this);
        mImage.setScaleType(ImageView.ScaleType.FIT_START);
        mImage.setClickable(true);
        mImage.setBackgroundColor(Color.WHITE);
        mImage.setListener(this);
        addView(mImage, 0);
    }

    private void initImageViewIcon(Context context) {
        mIcon = new ImageView(context);
        FrameLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        mIcon.setLayoutParams(lp);
        mIcon.setOnTouchListener(this);
        mIcon.setBackgroundColor(Color.WHITE);
        mIcon.setClickable(true);

        Drawable icon = getContext().getResources().getDrawable(getGifIconResourceId(), getContext().getTheme());
        mIcon.setImageDrawable(icon);
        addView(mIcon, 0);
    }

    public int getGifIconResourceId() {
        return mButtonDrawable;
    }

    public void setDrawable(Drawable drawable) {
        if(mImage != null) {
            mImage.setImageDrawable(drawable);
        }
    }

    public void setGifURL(String url) {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
            // Escape the url so it cannot break out of the src attribute
            String src = url != null ? TextUtils.htmlEncode(url) : null;
            // The image is scaled to the full page width with no margin. A null url leaves the
            // text null in the src attribute.
            String html = "<html><body style=\"margin:0\"><img style=\"width: 100%\" src=\"" + src + "\"></body></html>";

            mWebView.loadData(html, "text/html", "UTF-8");
        }
    }

    /**
     * Only stores the address; nothing loads until a touch starts playback.
     */
    public void setUrl(String url) {
        mGifUrl = url;
    }

    public String getUrl() {
        return mGifUrl;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The first release hides the preview and loads mGifUrl; the next calls resetViews. Once
        // destroy has cleared mImage, touches do nothing.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)  {
            if (mImage != null) {
                if(!mIsPlaying) {
                    mIsPlaying = true;
                    setPreviewImagesVisibility(View.INVISIBLE);
                    setGifURL(mGifUrl);
                }else{
                    resetViews();
                }
            }
            //Para que deje seguir procesando el evento del touch y pueda ejecutar la funcionalidad comun del click
            return false;
        }else if(motionEvent.getAction() == MotionEvent.ACTION_MOVE){
            // Move events are consumed here and not passed on to the touched view's own handling.
            return true; //para que un swipe no se regstre como play
        }

        return false;
    }
    public void resetViews(){
        // Shows the preview views again and blanks and hides the WebView. Through
        // setPreviewImagesVisibility it needs mImage and mIcon, so it must run after inflation and
        // before destroy.
        mIsPlaying = false;
        setPreviewImagesVisibility(View.VISIBLE);
        if(mWebView != null){
            mWebView.loadUrl("about:blank");
            mWebView.clearCache(false);
            mWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Call this when leaving the fragment to release the images and blank the web view.
     */
    public void destroy(){
        // Only the references are cleared; the child views stay attached to the frame.
        if (mImage != null) {
            mImage.setImageDrawable(null);
            mImage = null;
        }
        if(mIcon != null) {
            mIcon.setImageDrawable(null);
            mIcon = null;
        }
        if(mWebView != null) {
            mWebView.loadUrl("about:blank");
            mWebView.clearCache(false);
            mWebView = null;
        }
        mProgressView = null;
    }

    public void setPreviewImagesVisibility(int inVisibility){
        mImage.setVisibility(inVisibility);
        mIcon.setVisibility(inVisibility);
    }

    @Override
    public void setSize(double ratio) {
        if(mWebView != null){
            mWebView.setRatio(ratio);
        }
    }
}
