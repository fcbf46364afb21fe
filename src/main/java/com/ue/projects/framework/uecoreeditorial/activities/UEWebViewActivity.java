package com.ue.projects.framework.uecoreeditorial.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import it.rcs.corriere.R;

/**
 * A screen showing one web page: the subclass gives the layout (with a web view of id
 * ue_webview_content) and the URL; loadUrl can be overridden to set up the web view first.
 */
public abstract class UEWebViewActivity extends AppCompatActivity {

    protected WebView webView;

    protected abstract int getMainLayout();

    protected abstract String getLoadUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainLayout());
        webView = findViewById(R.id.ue_webview_content);
        String url = getLoadUrl();
        if (webView != null && !TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void loadUrl(String loadedUrl) {
        if (webView.getWebViewClient() == null) {
            webView.setWebViewClient(new WebViewClient());
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(loadedUrl);
    }
}
