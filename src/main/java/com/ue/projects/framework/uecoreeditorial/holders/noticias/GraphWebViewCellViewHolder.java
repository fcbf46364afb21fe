/*
 * Shows a chart or embed cell inside the web view inherited from WebViewCellViewHolder, with an
 * optional subtitle and author below it. On bind it enables JavaScript and cookies and shows a
 * progress view. It installs a client that injects a fixed viewport on each page start. One second
 * after each page finishes, that client hides the progress view and gives a web view that stayed
 * under 10 px tall a fallback height. Content comes from the URL when one is set. Otherwise it
 * comes from inline HTML, either rebuilt as a Twitch player embed when a twitchPlayer_ marker is
 * present, or with fixed width rules rewritten to 100%.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebViewGraph;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.utils.Utils;

import it.rcs.corriere.R;

public class GraphWebViewCellViewHolder extends WebViewCellViewHolder  {
    private final TextView mSubtitleTextView;
    private final TextView mAuthorTextView;

    private final View mRefreshView;

    /**
     * Static, so it holds the subtitle's default size from the most recent constructor and is
     * shared by all instances. Both subtitle and author are sized from it.
     */
    protected static float initialTextFontSize;

    public GraphWebViewCellViewHolder(View itemView) {
        super(itemView);

        mSubtitleTextView = itemView.findViewById(R.id.ue_cms_item_detail_webview_subtitle);
        mAuthorTextView = itemView.findViewById(R.id.ue_cms_item_detail_webview_author);
        mRefreshView = itemView.findViewById(R.id.progressBar);

        if(mSubtitleTextView != null) {
            mSubtitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
            initialTextFontSize = mSubtitleTextView.getTextSize();
        }
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        return new GraphWebViewCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview_graph, parent, false));
    }

    /**
     * Clears every child of the container holding the web view; the parent must be a ViewGroup.
     */
    @Override
    public void recycleHolder() {
        ((ViewGroup) mWebView.getParent()).removeAllViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolderWebViewCell(CMSCell item) {

        // The item must be an ElementWebViewGraph, or the cast throws.
        final ElementWebViewGraph graph = (ElementWebViewGraph) item;

        mWebView.getSettings().setJavaScriptEnabled(true);
        // CookieManager is process-wide, so these cookie settings apply to every web view, not
        // just this cell.
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);

        // Shown on every bind and hidden only by the delayed task posted in onPageFinished.
        if(mRefreshView != null) mRefreshView.setVisibility(View.VISIBLE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Injects a viewport meta tag that pins the width to the device width and disables
                // user zoom.
                super.onPageStarted(view, url, favicon);
                //language=JavaScript
                mWebView.loadUrl("javascript:var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no');  document.getElementsByTagName('head')[0].appendChild(meta);");
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Uri uri = request.getUrl();
                String url  = uri.toString();

                // Defers to the default handling, so links load inside this web view.
                return super.shouldOverrideUrlLoading(view, request);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                final Handler handler = new Handler();
                // The one-second delay gives the page time to lay out before the height is
                // checked. The context checks skip the work once the holder is detached.
                handler.postDelayed(() -> {
                    if (getContext() != null && mRefreshView != null) mRefreshView.setVisibility(View.GONE);
                    // Applies only to URL content whose view height stayed below 10 px. The height
                    // equals the width, or 16:9 in the main position. For example, a width of 1080
                    // gives 1080 in the square case and 1080*9/16 = 607 in the main position.
                    if (getContext() != null && mWebView.getHeight() < 10 && !TextUtils.isEmpty(graph.getContentUrl())) {
                            if(mWebView.getParent() instanceof  FrameLayout){

                                //Square by default, 16:9 aspect ratio in the main position
                                int height = mWebView.getWidth();
                                if(graph.isPosicionPrincipal()) height = (mWebView.getWidth() * 9) / 16;

                                mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                            }
                    }
                }, 1000);
            }
        });

        // The URL takes priority over inline HTML. If both are empty, nothing is loaded, but the
        // subtitle block below still runs.
        if (!TextUtils.isEmpty(graph.getContentUrl())) {

            mWebView.loadUrl(graph.getContentUrl());
            mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

        } else if (!TextUtils.isEmpty(graph.getContentHtml())) {
            String html = graph.getContentHtml();

            int index = html.indexOf("twitchPlayer_");
            if(index > -1){
                String playerHtml = html.substring(index);
                // The player id runs from the marker to the next double quote. For example, a
                // fragment of twitchPlayer_abc followed by a quote gives twitchPlayer_abc.
                String twitchID = playerHtml.substring(0, playerHtml.indexOf("\""));
                mWebView.setVisibility(View.VISIBLE);
                mWebView.getSettings().setJavaScriptEnabled(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                mWebView.getSettings().setBuiltInZoomControls(false);
                mWebView.getSettings().setSaveFormData(true);
                // The chrome client is built with the context cast to Activity.
                UEWebChromeClient webChromeClient = new UEWebChromeClient((Activity) getContext(), null);
                //Twitch player
                mWebView.setWebChromeClient(webChromeClient);

                // The channel is the text after video: " up to the next double quote in the HTML.
                String videoHtml = html.substring(html.indexOf("video: \"")+"video: \"".length());
                String channel = videoHtml.substring(0, videoHtml.indexOf("\""));

                // Fallback width used when the context is not an Activity. Otherwise the display
                // width in px replaces it.
                int maxWidth = 1080;
                if (getContext() instanceof Activity) {
                    Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    maxWidth = size.x;
                }

                // Integer division happens before the multiplication. For example, 1080/16 = 67,
                // and 67*9 gives 603 px.
                int maxHeight = (maxWidth / 16) * 9;

                // The layout params are replaced only when the parent is a FrameLayout.
                if(mWebView.getParent() instanceof  FrameLayout){
                    mWebView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, maxHeight));
                }

                // Player size comes from the screen width converted to dp minus 16, kept at 16:9.
                // For example, if the conversion gives 360, the width is 344 and the height is
                // 344*9/16 = 193.
                int twitchPlayerWidth = Utils.pxToDp(getContext(),maxWidth) - 16;
                int twitchPlayerHeight = (twitchPlayerWidth * 9) / 16;
                //language=HTML
                String data = "<script src=\"https://player.twitch.tv/js/embed/v1.js\"></script> " +
                        "<div id=\"" + twitchID + "\"></div> " +
                        "<script type=\"text/javascript\"> " +
                        "var twitchPlayerHeight = " + twitchPlayerHeight + "; " +
                        "var twitchPlayerOptions = " +
                        "{width: " + twitchPlayerWidth + "," +
                        "height: twitchPlayerHeight," +
                        "video: \"" + channel + "\"," +
                        "autoplay: false}; " +
                        "var twitchPlayer = new Twitch.Player(\"" + twitchID + "\",twitchPlayerOptions);" +
                        "twitchPlayer.setVolume(0.5); " +
                        "</script>";

                // Loads a generated page that creates the player with autoplay off and the volume
                // at half.
                mWebView.loadData(data, "text/html", "utf-8");
            }else{

                //This regex is used to replace the width in the html with 100%
                String finalHtml = html.replaceAll("width:[0-9]+(px|%);","width:100%;");
                // The rewritten HTML is stored back on the item, so later binds reapply the same
                // regex to text that already says 100%, which leaves it unchanged.
                graph.setContentHtml(finalHtml);
                mWebView.loadDataWithBaseURL(null, finalHtml, "text/html", "utf-8", null);

            }

        }

        // Both views are hidden first and shown again only when the subtitle is non-empty. The
        // author is shown alongside it whenever the subtitle is, and both get the same resized
        // size.
        if(mSubtitleTextView != null) {
            mSubtitleTextView.setVisibility(View.GONE);
            mAuthorTextView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(graph.getSubtitle())) {
                mSubtitleTextView.setVisibility(View.VISIBLE);
                mAuthorTextView.setVisibility(View.VISIBLE);
                mSubtitleTextView.setText(Html.fromHtml(graph.getSubtitle()));
                mAuthorTextView.setText(Html.fromHtml(graph.getAutor()));

                if (hasToResizeTextSize()) {
                    float textSize = UEViewHolder.getTextSizeMod();
                    mSubtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mSubtitleTextView.getContext(), textSize));
                    mAuthorTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextFontSize + Utils.spToPx(mSubtitleTextView.getContext(), textSize));
                }

            }
        }
    }

    @Override
    public boolean hasToPreload() {
        // Unlike the glossary holder, this holder reports false.
        return false;
    }
}
