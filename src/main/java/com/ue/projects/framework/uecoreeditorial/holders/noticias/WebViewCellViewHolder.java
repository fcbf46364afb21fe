/*
 * Binds a web content cell: the static factory inflates the webview layout into a new holder. The
 * bind method enables JavaScript and installs a plain WebViewClient, then loads the URL or, when
 * there is none, the HTML. recycleHolder only stops a load in progress.
 */
package com.ue.projects.framework.uecoreeditorial.holders.noticias;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.ue.projects.framework.uecmsparser.datatypes.CMSCell;
import com.ue.projects.framework.uecmsparser.datatypes.noticia.elements.ElementWebView;
import com.ue.projects.framework.uecoreeditorial.holders.UEViewHolder;

import it.rcs.corriere.R;

/**
 * A web content cell of an article or a list widget: loads the element's URL, or its HTML when
 * there is no URL.
 */
public class WebViewCellViewHolder extends UEViewHolder {

    protected WebView mWebView;

    public WebViewCellViewHolder(View itemView) {
        super(itemView);
        mWebView = itemView.findViewById(R.id.ue_cms_item_detail_webview);
    }

    public static RecyclerView.ViewHolder onCreateViewHolderWebViewCell(ViewGroup parent) {
        return new WebViewCellViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ue_cell_webview, parent, false));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void onBindViewHolderWebViewCell(CMSCell item) {
        if (mWebView == null || !(item instanceof ElementWebView)) {
            return;
        }
        ElementWebView element = (ElementWebView) item;
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // The URL wins when both are present; with neither, the view keeps whatever it last
        // loaded.
        if (!TextUtils.isEmpty(element.getContentUrl())) {
            mWebView.loadUrl(element.getContentUrl());
        } else if (!TextUtils.isEmpty(element.getContentHtml())) {
            // A null base URL loads the HTML without an origin, so relative links in it do not
            // resolve.
            mWebView.loadDataWithBaseURL(null, element.getContentHtml(), "text/html", "utf-8", null);
        }
    }

    @Override
    public void recycleHolder() {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    @Override
    public boolean hasToPreload() {
        return false;
    }
}
