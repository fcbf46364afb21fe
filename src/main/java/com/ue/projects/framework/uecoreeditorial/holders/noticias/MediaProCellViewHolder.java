/*
 * Shows a MediaPro video player page in a WebView inside an article list. Binding configures the
 * WebView settings and chrome client, loads the player through loadMediaProUrl and sizes the view
 * to a 16:9 box of the screen width. loadMediaProUrl installs one of two WebViewClients, chosen by
 * the disableMediaProEvents config flag. Both send every page navigation out to an external app,
 * and the events variant also watches the player's outgoing requests to report view and completion
 * analytics. A notice layout is shown only when the holder was created with isNotAds true.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementMediaPro;
import com.ue.projects.framework.uecoreeditorial.UECoreManager;
import com.ue.projects.framework.uecoreeditorial.clients.UEWebChromeClient;
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;
import com.ue.projects.framework.uecoreeditorial.interfaces.UEVideoFullscreenListener;

import it.rcs.corriere.R;

public class MediaProCellViewHolder extends UEViewHolder {

    protected ImageView image, play;
    protected WebView mWebview;
    private UEVideoFullscreenListener mOnVideoFullscreenListener;
    private LinearLayout customViewContainer;
    private LinearLayout notificacion_marcapro;
    /**
     * Set from the factory argument at construction. Its only effect is whether the notice layout
     * is visible after a bind.
     */
    private boolean mIsNotAds;

    public MediaProCellViewHolder(View itemView, boolean isNotAds) {
        super(itemView);

        mIsNotAds = isNotAds;
        mWebview = itemView.findViewById(R.id.ue_cms_item_mediapro_webview);
        customViewContainer = itemView.findViewById(R.id.custom_view_container);
        notificacion_marcapro = itemView.findViewById(R.id.mediapro_notif_layout);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderMediaProCell(ViewGroup parent, boolean isNotAds) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ue_cell_mediapro, parent, false);
        return new MediaProCellViewHolder(mView, isNotAds);
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }

    @Override
    public void recycleHolder() {
    }

    public void onBindViewHolderMediaProCell(ElementMediaPro item, final UEVideoFullscreenListener listener) {
        final String url = item.getUrl();
        // Hidden first, so it stays hidden when the layout has no WebView.
        notificacion_marcapro.setVisibility(View.GONE);
        if (mWebview != null) {
            mWebview.setVisibility(View.VISIBLE);
            // JavaScript and DOM storage are enabled for the player page. Some settings are set
            // twice and the later call wins, so the cache mode ends as LOAD_NO_CACHE and saving
            // form data ends disabled.
            mWebview.getSettings().setJavaScriptEnabled(true);
            mWebview.getSettings().setDomStorageEnabled(true);
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebview.getSettings().setBuiltInZoomControls(false);
            mWebview.getSettings().setSaveFormData(true);
            WebSettings s = mWebview.getSettings();
            s.setTextSize(WebSettings.TextSize.NORMAL);
            mWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            s.setBlockNetworkImage(true);
            s.setLoadsImagesAutomatically(true);
            s.setGeolocationEnabled(false);
            s.setNeedInitialFocus(false);
            s.setSaveFormData(false);
            // The context is cast to Activity, so the holder must live in an Activity-backed view.
            // The chrome client receives the fullscreen listener passed to this bind.
            UEWebChromeClient chrome = new UEWebChromeClient((Activity) getContext(), listener);
            mWebview.setWebChromeClient(chrome);

            loadMediaProUrl(getContext(), url, mWebview);

            // Integer division happens first. For example, a width of 1080 px gives 1080 / 16 =
            // 67, and 67 * 9 = 603 px, just under the exact 16:9 height of 607.
            int height = getContext().getResources().getDisplayMetrics().widthPixels / 16 * 9;
            ViewParent parent = mWebview.getParent();
            if (parent instanceof LinearLayout) {
                mWebview.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        height));
                // The parent gets LinearLayout.LayoutParams only when its own parent is a
                // LinearLayout, because layout params must match the container that lays the view
                // out.
                if (parent.getParent() instanceof LinearLayout) {
                    ((LinearLayout)parent).setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            height));
                }
            }
            notificacion_marcapro.setVisibility(mIsNotAds ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each call creates a new WebViewClient, so state held in it, such as the media duration,
     * starts fresh for every load.
     */
    public static void loadMediaProUrl(final Context context, String url, final WebView webview) {
        // With this flag set, the page loads as given and no player events are watched.
        if (UEMaster.isConfigEnabled(context, "disableMediaProEvents")) {
            webview.setWebViewClient(new WebViewClient() {

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startExternalActivity(context, intent);
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        startExternalActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    webview.setVisibility(View.VISIBLE);
                }
            });
        } else {
            // Adds the events callback as an extra query parameter after &. urlFinal keeps this
            // extended URL for use inside the client.
            url = url + "&eventscb=eventsplayer";
            final String urlFinal = url;
            webview.setWebViewClient(new WebViewClient() {

                // Volatile because shouldInterceptRequest can run on a WebView background thread,
                // and the value stored on a start request must be visible when the stop request
                // arrives.
                private volatile String mMediaDuration;

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    String url = request.getUrl().toString();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startExternalActivity(context, intent);
                    }
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        startExternalActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                }

                public void onPageFinished(WebView view, String url) {
                    webview.setVisibility(View.VISIBLE);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                    try {
                        String segment = request.getUrl().getLastPathSegment();

                        // Player events are recognised by the last path segment of the request.
                        // Matching segments are only logged here.
                        if (TextUtils.equals(segment, "start") ||
                                TextUtils.equals(segment, "adStart") ||
                                TextUtils.equals(segment, "adQuartile") ||
                                TextUtils.equals(segment, "adStop") ||
                                TextUtils.equals(segment, "joinTime") ||
                                TextUtils.equals(segment, "pause") ||
                                TextUtils.equals(segment, "resume") ||
                                TextUtils.equals(segment, "seek") ||
                                TextUtils.equals(segment, "stop")) {

                            Log.d("MediaProEvents", "shouldOverrideUrlLoading: " + segment + " - url: " + request.getUrl().getPath());
                        }

                        // The edition's MediaPro URL takes precedence. When it is null or empty,
                        // the loaded URL is checked instead, and analytics are sent only when the
                        // chosen URL contains the clips player host.
                        String url = UEMaster.getMaster(context).getEdition().getUrlMediaPro();
                        String urlToCheck = TextUtils.isEmpty(url) ? urlFinal : url;
                        if (urlToCheck.contains("https://playerclipslaliga.tv")) {
                            String  ccode = request.getUrl().getQueryParameter("contentId");
                            String ctitle = request.getUrl().getQueryParameter("title2");
                            String cpartner = request.getUrl().getQueryParameter("player");
                            String contentID = request.getUrl().getQueryParameter("transactionCode");
                            // A start event stores the reported media duration and tracks
                            // Video:View with the content id, title, player partner and
                            // transaction code read from the request query.
                            if (TextUtils.equals(segment, "start")) {
                                mMediaDuration = request.getUrl().getQueryParameter("mediaDuration");
                                if (UECoreManager.Companion.getInstance().getAnalyticInterface() != null) {
                                    UECoreManager.Companion.getInstance().getAnalyticInterface()
                                            .trackVideoAction(context, "Video:View", ccode, ctitle,  "playerclipslaliga.tv",
                                                    null, null, "mediaPro", false,
                                                    null, urlFinal, contentID, null,
                                                    cpartner);
                                }
                            }  else
                                if (TextUtils.equals(segment, "stop")) {
                                // Completion is tracked only when the playhead reaches the
                                // duration. For example, playhead 30.0 with duration 30.0 tracks
                                // Video:Complete, while 12.5 does not. When no start was seen, the
                                // duration falls back to this request's own parameter.
                                String playhead = request.getUrl().getQueryParameter("playhead");
                                if (TextUtils.isEmpty(mMediaDuration)) {
                                    mMediaDuration = request.getUrl().getQueryParameter("mediaDuration");
                                }
                                if (!TextUtils.isEmpty(playhead) &&
                                        !TextUtils.isEmpty(mMediaDuration) &&
                                        Float.parseFloat(playhead) >= Float.parseFloat(mMediaDuration) &&
                                        UECoreManager.Companion.getInstance().getAnalyticInterface() != null) {
                                    UECoreManager.Companion.getInstance().getAnalyticInterface()
                                            .trackVideoAction(context, "Video:Complete", ccode, ctitle,  "playerclipslaliga.tv",
                                                    null, null, "mediaPro", false,
                                                    null, urlFinal, contentID, null,
                                                    cpartner);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return super.shouldInterceptRequest(view, request);
                }

            });
        }

        // Loads either the URL as given or, in the events branch, the URL with the callback
        // parameter appended.
        webview.loadUrl(url);
    }

    /** Opens a player link in an external app; with no app to handle it, the tap is only logged. */
    private static void startExternalActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("MediaProEvents", "No app to open: " + intent.getData(), e);
        }
    }

}
