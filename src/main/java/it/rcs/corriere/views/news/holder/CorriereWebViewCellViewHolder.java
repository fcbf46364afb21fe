/*
 * Hosts a WebView cell that shows either a remote page or inline HTML. The factory inflates the
 * layout and the constructor finds the WebView. Each bind sets the WebView's settings and clients
 * again before loading content. The cookie and ads setup runs at most once per holder, tracked by
 * isMobileAdsSetup. recycleHolder detaches the WebView and destroys it.
 */
package it.rcs.corriere.views.news.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.holders.noticias.WebViewCellViewHolder;

import it.rcs.corriere.R;
import it.rcs.corriere.platform.helpers.WebViewAdsHelper;

public class CorriereWebViewCellViewHolder extends WebViewCellViewHolder {
    private WebView mWebView;
    /**
     * setUpMobileAds sets this flag, so later binds of the same holder skip the cookie and ads
     * registration.
     */
    private boolean isMobileAdsSetup = false;

    public CorriereWebViewCellViewHolder(View itemView) {
        super(itemView);
        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview, parent, false);
        return new CorriereWebViewCellViewHolder(view);
    }

    @Override
    public void recycleHolder() {
        if(mWebView != null) {
            // removeAllViews clears every child of the WebView's parent, not only the WebView.
            if(mWebView.getParent() != null) {
                ((ViewGroup)mWebView.getParent()).removeAllViews();
            }
            mWebView.destroy();
        }
    }

    public void stopWebView(){
        if(mWebView != null){
            // Reloads whatever the WebView currently holds, if the layout provided one.
            mWebView.reload();
        }
    }

    /**
     * The cell must be an ElementWebView, and the layout must contain the WebView because its
     * settings are used without a null check. Settings and the ads setup are applied before
     * loading, so the first request already uses them.
     */
    public void onBindCorriereViewHolderWebViewCell(CMSCell cmsCell) {
        ElementWebView element = (ElementWebView) cmsCell;

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().getPluginState();
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient());

        mWebView.getSettings().setSupportMultipleWindows(true);

        setUpMobileAds();

        // A non-empty content URL takes priority. Otherwise, including when the URL is null, the
        // HTML is loaded with no base URL and no history URL.
        if (!TextUtils.isEmpty(element.getContentUrl())) {
            mWebView.loadUrl(element.getContentUrl());
        } else {
            mWebView.loadDataWithBaseURL(null, element.getContentHtml(), "text/html", "utf-8", null);
        }
    }

    private void setUpMobileAds() {
        // Start MobileAds only on demand
        if(!isMobileAdsSetup){
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);

            WebViewAdsHelper.registerGoogleAdsInWebView(mWebView);
            cookieManager.flush();

            isMobileAdsSetup = true;
        }
    }

}
