/*
 * Shows the URL of a MenuItem, passed in the arguments, in a WebView, with a progress view shown
 * while a page loads. onCreate and onAttach read the item, and onCreateView loads its URL. The
 * WebViewClient from getWebViewClient passes page start, finish and error events to public hooks
 * that subclasses can override. The host activity is told of attachment when it implements
 * OnWebFragmentListener.
 */
package com.ue.projects.framework.uemenu.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.ue.projects.framework.uemenu.datatypes.MenuItem;

import it.rcs.corriere.R;

public class WebFragment extends Fragment {

    protected static final String ARG_VIEW_ITEM = "viewitem";

    protected View progress;
    protected WebView webView;

    /**
     * Set when the WebView reports a load error.
     */
    protected boolean pageError;

    protected MenuItem menuItem;

    private OnWebFragmentListener mListener;


    public static WebFragment newInstance(MenuItem item) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_VIEW_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    public WebFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(getLayoutToLoad(), container, false);

        progress = layout.findViewById(R.id.ue_web_progress);

        // When the view is recreated for the same fragment, the old WebView is destroyed before
        // the new one replaces the field.
        if (webView != null) {
            webView.destroy();
        }
        webView = layout.findViewById(R.id.ue_web_content);

        // Without an item, nothing is loaded and the progress view keeps its layout visibility.
        if (menuItem != null) {
            loadUrl(menuItem.getUrl());
        }

        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    protected void loadUrl(String url) {

        // Exact string match only, so a URL that differs even by a trailing slash is reloaded.
        if (webView.getUrl() != null &&  webView.getUrl().equals(url)) {
            // Ya esta cargada esta pagina
            return;
        }

        // Settings and client are applied before loadUrl, so they take effect for this load.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(getWebViewClient());
        webView.loadUrl(url);
    }

    public WebViewClient getWebViewClient() {
        // The anonymous client only forwards events to the hooks below, so overriding a hook
        // changes behaviour without replacing the client.
        return new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
                onWebViewClientReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap icon) {
                super.onPageStarted(view, url, icon);
                onWebViewClientPageStarted(view, url, icon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                onWebViewClientPageFinished(view, url);
            }
        };
    }

    public void onWebViewClientPageFinished(WebView view, String url) {
        progress.setVisibility(View.GONE);
    }

    public void onWebViewClientPageStarted(WebView view, String url, Bitmap icon) {
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress view and records the failure in pageError.
     */
    public void onWebViewClientReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        progress.setVisibility(View.GONE);
        pageError = true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the activity does not implement the listener, the exception is only logged,
            // mListener stays unassigned and the attach callback is skipped.
            mListener = (WebFragment.OnWebFragmentListener) context;

            if (getArguments() != null) {

                if (menuItem == null) {
                    menuItem = getArguments().getParcelable(ARG_VIEW_ITEM);
                }

                mListener.onWebFragmentAttached(menuItem);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * A subclass layout must contain R.id.ue_web_progress and R.id.ue_web_content, because
     * onCreateView looks up both.
     */
    protected int getLayoutToLoad() {
        return R.layout.fragment_web;
    }


    public interface OnWebFragmentListener {

        void onWebFragmentAttached(MenuItem menuItem);
    }
}
