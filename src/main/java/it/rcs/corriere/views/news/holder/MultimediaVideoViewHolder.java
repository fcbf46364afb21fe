/*
 * Shows a video cell either as an embedded web page or as a tappable preview image. For the app's
 * own video type, the bind method checks which stream URLs are present. With no direct streams, it
 * configures the web view, sizes it to a 17:11 box from the display size, and loads the page URL.
 * Otherwise, it shows the native image layout and forwards taps to the listener. Other video types
 * go to the parent holder.
 */
package it.rcs.corriere.views.news.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ue.projects.framework.uecmsparser.datatypes.multimedia.MultimediaVideo;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.MultimediaVideoCellViewHolder;
import com.ue.projects.framework.uecoreeditorial.noticias.UECMSItemDetailFragment;

import it.rcs.corriere.R;
import it.rcs.corriere.data.datatypes.detail.CorriereVideo;
import it.rcs.corriere.utils.UEImageLoader;

public class MultimediaVideoViewHolder extends MultimediaVideoCellViewHolder {
    public WebView mWebView;
    private View mImageLayout;

    public MultimediaVideoViewHolder(View itemView) {
        super(itemView);
        // Either view may be missing from the layout, which is why each use below checks for null.
        mWebView = (WebView) itemView.findViewById(R.id.webView);
        mImageLayout = itemView.findViewById(R.id.native_layout);
    }

    public static MultimediaVideoViewHolder onCreateViewHolderMultimediaVideoCell(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.corriere_cell_multimedia_video, parent, false);
        return new MultimediaVideoViewHolder(v);
    }

    @Override
    public void onBindViewHolderMultimediaVideoCell(Context context, MultimediaVideo multimediaVideo, final UECMSItemDetailFragment.OnCMSHolderActionListener mListener) {
        // Only CorriereVideo gets the web/native choice; any other MultimediaVideo falls to the
        // parent binding.
        if(multimediaVideo instanceof CorriereVideo){
            final CorriereVideo video = (CorriereVideo) multimediaVideo;

            // The web page path is taken only when both the MP4 and the M3U8 URLs are empty. If
            // either one is present, the preview image path runs.
            if(TextUtils.isEmpty(video.getUrlMp4()) && TextUtils.isEmpty(video.getUrlM3u8())){
                // With no page URL or no web view, nothing in the row is changed.
                if (!TextUtils.isEmpty(video.getUrl()) && mWebView!=null){
                    mWebView.setVisibility(View.VISIBLE);
                    if(mImageLayout!=null){
                        mImageLayout.setVisibility(View.GONE);
                    }
                    mWebView.getSettings().setJavaScriptEnabled(true);
                    mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    mWebView.getSettings().setAllowFileAccess(true);
                    mWebView.getSettings().setDomStorageEnabled(true);
                    mWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
                    mWebView.setHorizontalScrollBarEnabled(false);
                    mWebView.setVerticalScrollBarEnabled(false);
                    mWebView.getSettings().getPluginState();
                    mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
                    mWebView.getSettings().setUseWideViewPort(true);
                    mWebView.getSettings().setLoadWithOverviewMode(true);
                    mWebView.setWebChromeClient(new WebChromeClient());
                    mWebView.setWebViewClient(new WebViewClient());
                    mWebView.getSettings().setSupportMultipleWindows(true);
                    // The cast requires the passed context to be an Activity; any other Context
                    // throws ClassCastException. Resizing runs before loadUrl, so the page loads
                    // into the final size.
                    resizeVideo((Activity) context);

                    mWebView.loadUrl(video.getUrl());
                }
            }else{
                // When the layout has no image view, this path changes nothing.
                if(image!=null){
                    if(mImageLayout!=null){
                        mImageLayout.setVisibility(View.VISIBLE);
                    }
                    if(mWebView!=null){
                        mWebView.setVisibility(View.GONE);
                    }
                    if(!TextUtils.isEmpty(video.getUrlImage())){
                        UEImageLoader.loadImage(getContext(),video.getUrlImage(),image);
                    }else{
                        // With no preview URL, the image is filled with the black color resource
                        // instead.
                        image.setImageResource(R.color.black);
                    }

                    // The listener is checked at tap time, and the tapped video is passed back to
                    // it.
                    image.setOnClickListener(view -> {
                        if (mListener != null) {
                            mListener.onMultimediaVideoClick(video);
                        }
                    });
                }
            }
        }else{
            // The parent receives the same context, video and listener unchanged.
            super.onBindViewHolderMultimediaVideoCell(context,multimediaVideo,mListener);
        }
    }

    private void resizeVideo(Activity mContext){
        // The size measured is the whole default display, not the row the web view sits in.
        Display display = mContext.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int WidthVideo;
        int HeightVideo;

        int WidthDisplay = size.x;
        int HeightDisplay = size.y;

        //Fit a 17:11 video into the display, limited by its width or its height

        if(((float)WidthDisplay/(float)HeightDisplay)<1.5454545F){
            // This branch runs when the display is narrower than 17:11. For example, a 1080x1920
            // screen gives a height of 1080*11/17 = 698 after integer division, with a width of
            // 1080.
            HeightVideo = (WidthDisplay*11/17);
            WidthVideo = WidthDisplay;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WidthVideo,HeightVideo);
            mWebView.setLayoutParams(layoutParams);
        } else {
            // This branch runs for wider displays. For example, a 2400x1080 screen gives a width
            // of 1080*17/11 = 1669 after integer division, with a height of 1080.
            WidthVideo = (HeightDisplay*17/11);
            HeightVideo = HeightDisplay;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WidthVideo,HeightVideo);
            mWebView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only hides the native image layout; the web view's visibility is left as it was.
     */
    public void bindEmpty() {
        if (mImageLayout != null) mImageLayout.setVisibility(View.GONE);
    }
}
