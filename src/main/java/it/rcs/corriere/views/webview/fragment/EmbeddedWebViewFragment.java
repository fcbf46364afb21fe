/*
 * Shows a menu item's page inside a WebView with pull-to-refresh. onCreate reads the menu item and
 * auto-load flag from the arguments built by newInstance. onCreateView then configures the
 * WebView, calls loadCookies, picks the JSON URL (falling back to the web URL), adds query
 * parameters to Corriere URLs, and loads the result. Navigation to URLs that contain the loaded
 * URL stays in the WebView, and any other link is sent to a Chrome custom tab. Swiping reloads the
 * page, and a finished load stops the refresh spinner.
 */
package it.rcs.corriere.views.webview.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.adobe.mobile.Analytics;
import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;
import it.rcs.corriere.base.BaseFragment;
import it.rcs.corriere.configuration.Configuration;
import it.rcs.corriere.utils.Utils;
import it.rcs.corriere.views.webview.activity.CorriereWebViewActivityKt;

public class EmbeddedWebViewFragment extends BaseFragment {

    private static final String ARG_MENU_ITEM = "arg_menu_item";
    private static final String ARG_AUTO_LOAD = "arg_auto_load";

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private MenuItem mMenuItem;

    private WebView mWebView;

    /**
     * Set from the auto-load argument in onCreate or by fragmentBecomeActive; tracked is cleared
     * each time the fragment becomes active.
     */
    private boolean mIsActive;
    private boolean tracked;

    /**
     * Stores both values in the arguments bundle, which onCreate unpacks, so they survive the
     * system recreating the fragment.
     */
    public static EmbeddedWebViewFragment newInstance(MenuItem menuItem, boolean autoload){
        Bundle args = new Bundle();

        args.putParcelable(ARG_MENU_ITEM, menuItem);
        args.putBoolean(ARG_AUTO_LOAD, autoload);

        EmbeddedWebViewFragment fragment = new EmbeddedWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMenuItem = args.getParcelable(ARG_MENU_ITEM);
            // The auto-load flag can only turn mIsActive on: a true value already set, for example
            // by fragmentBecomeActive, is not overwritten with false.
            if (!mIsActive) {
                mIsActive = args.getBoolean(ARG_AUTO_LOAD);
            }
        }
    }

    @Override
    protected int getLayoutToLoad() {
        return R.layout.fragment_embedded_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mWebView = (WebView) view.findViewById(R.id.embedded_web_view);
        mSwipeRefreshLayout = view.findViewById(R.id.refresh_container);

        // JavaScript, pop-up windows, file access and DOM storage are all enabled for the embedded
        // page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Called before loadUrl below, with the same menu item whose URL is about to be loaded.
        CorriereWebViewActivityKt.loadCookies(mWebView, mMenuItem);

        mWebView.setWebViewClient(new WebViewClient() {

            // Both overloads, the request-based one and the deprecated string-based one, route to
            // checkExternalUrl, so links are handled the same way on every API level.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return checkExternalUrl(url);
            }

            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return checkExternalUrl(url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Runs after the first load and after every swipe-triggered reload, so the spinner
                // started by the swipe is stopped here.
                mSwipeRefreshLayout.setRefreshing(false);


                // Only whether the cookie store holds cookies for this URL is logged, not the
                // cookie values.
                String cookies = CookieManager.getInstance().getCookie(url);
                Log.d("CookieManager", "Cookies present:" + !TextUtils.isEmpty(cookies));
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the web URL;
        // checkExternalUrl makes the same choice but compares against the base URL, without the
        // parameters added next.
        String urlToLoad = !TextUtils.isEmpty(mMenuItem.getUrlJSON()) ? mMenuItem.getUrlJSON() : mMenuItem.getUrlWeb();
        urlToLoad = addCustomParamsToURL(urlToLoad);
        mWebView.loadUrl(urlToLoad);

        mSwipeRefreshLayout.setOnRefreshListener(()-> {
            mWebView.reload();
        });

        return view;
    }

    /**
     * Returns false to keep URLs containing the loaded URL (the JSON URL, or the web URL when the
     * JSON URL is empty) inside the WebView. Any other URL is handed to a custom tab and true is
     * returned.
     */
    private boolean checkExternalUrl(String url){
        String loadedUrl = !TextUtils.isEmpty(mMenuItem.getUrlJSON()) ? mMenuItem.getUrlJSON() : mMenuItem.getUrlWeb();
        if (!TextUtils.isEmpty(loadedUrl) && url.contains(loadedUrl)){
            return false;
        }

        // cargo en el chrome custom tab
        Utils.openOnChromeCustomTab(getActivity(), url);
        return true;
    }

    @Override
    public void fragmentBecomeActive(@Nullable String section) {
        super.fragmentBecomeActive(section);
        mIsActive = true;

        tracked = false;
    }

    /**
     * For Corriere URLs, appends _appid, the MD5 of the analytics tracking identifier, plus any
     * configured web parameters; other URLs are returned unchanged.
     */
    private String addCustomParamsToURL(String url) {

        if (Utils.isUrlFromCorriere(url)) {

            try {
                String[] init = url.split("\\?");
                String appId = Analytics.getTrackingIdentifier();

                String result;
                if (init.length > 1) {
                    result = url + "&_appid=" + Utils.md5(appId);
                } else {
                    result = url + "?_appid=" + Utils.md5(appId);
                }

                // By now result always has a query string, so the configured parameters are joined
                // with "&".
                String parametrosUrlWeb = Configuration.Companion.getInstance().getParametrosUrlWeb();
                if (!TextUtils.isEmpty(parametrosUrlWeb)){
                    result += "&" + Configuration.Companion.getInstance().getParametrosUrlWeb();
                }

                return result;
            } catch(Exception e){
                e.printStackTrace();
            }
        }

        return url;
    }
}
