package it.rcs.corriere.feature.articledetail.blocks

import android.net.Uri
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth
import it.rcs.corriere.core.common.webview.url.WebViewCleartextUpgrade

/**
 * [WebViewClient] for article infographics. It handles Basic Auth, installs the
 * measurement script after page finish, and hands user-intended main-frame
 * navigations to [onLinkClicked].
 *
 * [lastUpgradedUrl] prevents duplicate cleartext-to-HTTPS upgrades while a load error
 * callback and navigation callback can both observe the same cleartext URL.
 */
internal class InfographicWebViewClient(
    private val initialUrl: String,
    private val onLoadFailed: () -> Unit,
    private val onLinkClicked: (String) -> Unit,
    private val basicAuth: WebViewBasicAuth?
) : WebViewClient() {

    /**
     * The most recent `https://` URL loaded by [upgradeCleartextInPlace], so the
     * same URL is not upgraded twice.
     */
    private var lastUpgradedUrl: String? = null

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        val auth = basicAuth?.takeIf {
            host != null && host.equals(Uri.parse(initialUrl).host, ignoreCase = true)
        }
        // Credentials are used only when configured, a handler is present and the host is the
        // infographic's own. Otherwise the default WebViewClient handling applies, which cancels
        // the request.
        if (auth != null && handler != null) {
            handler.proceed(auth.username, auth.password)
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        injectMeasurementScript(view)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        if (request.isForMainFrame) {
            // Retry once via `https://` when the failed URL can be upgraded.
            if (upgradeCleartextInPlace(view, request.url?.toString())) return
            // The https form of this cleartext URL was already loaded, so that load decides the
            // outcome. This failure is not reported.
            if (WebViewCleartextUpgrade.httpsUpgradeOf(request.url?.toString()) == lastUpgradedUrl &&
                lastUpgradedUrl != null
            ) {
                // The https retry for this URL was already issued.
                return
            }
            Log.w(TAG, "Infographic load failed — code=${error.errorCode}, desc=${error.description}")
            onLoadFailed()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?
    ): Boolean {
        val target = request ?: return false
        val rawUrl = target.url?.toString().orEmpty()
        // A missing or blank URL is left to the default WebView handling.
        if (rawUrl.isBlank()) return false

        // Main-frame loads without a user gesture are retried via `https://`
        // when the URL can be upgraded.
        if (target.isForMainFrame && !target.hasGesture()) {
            // Returning true cancels the cleartext load, because loadUrl has already started the
            // https one.
            if (upgradeCleartextInPlace(view, rawUrl)) {
                return true
            }
        }

        // Only intercept user-intended navigations (link taps). Other loads keep
        // the default WebView behaviour.
        return if (target.hasGesture() && target.isForMainFrame) {
            Log.d(TAG, "Infographic link tap intercepted — url=$rawUrl")
            // Returning true keeps the tap from navigating the infographic WebView itself. The
            // link is handed over to `onLinkClicked` instead.
            onLinkClicked(rawUrl)
            true
        } else {
            false
        }
    }

    /**
     * Injects the infographic measurement script. Once per document it adds a
     * fit-to-width style and a ResizeObserver that re-reports on real width
     * changes; on every injection it restarts a settle loop (up to 20 tries,
     * 100 ms apart) that reports the content height to
     * `AndroidIframeBridge.reportHeight`, or calls `reportEmpty` when the page is
     * laid out but never gets a content height.
     */
    private fun injectMeasurementScript(view: WebView) {
        try {
            // The settle loop gives up after 20 tries spaced 100 ms apart, about 2 s.
            // `__infoWidth` is set only after a successful report, so the ResizeObserver does
            // nothing until the first measurement. When the document has already finished loading,
            // settling starts at once; otherwise it waits for `load`.
            view.evaluateJavascript(
                """
    (function() {
        function contentWidth() {
            return document.body ? document.body.clientWidth : 0;
        }
        function contentHeight() {
            var b = document.body;
            if (!b) return 0;
            // Max bottom edge of the body children — the real rendered content
            // height. Deliberately NOT scrollHeight: that is floored at the
            // WebView viewport height, so an inflated host Box could never
            // shrink back (self-preserving feedback).
            var max = 0;
            var scroll = window.scrollY || 0;
            for (var i = 0; i < b.children.length; i++) {
                var bottom = b.children[i].getBoundingClientRect().bottom + scroll;
                if (bottom > max) max = bottom;
            }
            return Math.ceil(max);
        }
        function reportHeight(h) {
            try {
                window.AndroidIframeBridge && window.AndroidIframeBridge.reportHeight(h);
            } catch (e) { /* swallow */ }
        }
        // Settle loop state lives on `window` so it survives re-injection: the
        // host re-injects this script on every WebView re-attach until the first
        // measurement is accepted natively (a report taken while the WebView was
        // detached is dropped host-side). Each injection RE-STARTS the settle
        // loop (attempts reset, any pending timer cancelled) — this is what
        // re-measures after a fast scroll-past whose report was dropped.
        function settle() {
            var w = contentWidth();
            var h = contentHeight();
            if (w > 0 && h > 8) {
                window.__infoWidth = w;
                reportHeight(h);
                return;
            }
            window.__infoAttempts = (window.__infoAttempts || 0) + 1;
            if (window.__infoAttempts >= 20) {
                // Declare empty ONLY when the page is laid out (width > 0) but has
                // no content height (genuine 404 / mobile-excluded image). A zero
                // width means the WebView is not laid out (detached / pre-layout)
                // → do NOT cache a false empty; a later re-injection re-measures.
                if (w > 0) {
                    try {
                        window.AndroidIframeBridge && window.AndroidIframeBridge.reportEmpty();
                    } catch (e) { /* swallow */ }
                }
                return;
            }
            window.__infoTimer = setTimeout(settle, 100);
        }
        function startSettle() {
            if (window.__infoTimer) clearTimeout(window.__infoTimer);
            window.__infoAttempts = 0;
            settle();
        }
        // Install the style + the width-change ResizeObserver exactly once per
        // document (a fresh loadUrl resets the flag); re-injection must not stack
        // observers/style nodes. The measurement (settle loop) is re-run on every
        // injection via startSettle below.
        if (!window.__infoInstalled) {
            window.__infoInstalled = true;
            var s = document.createElement('style');
            s.textContent =
                'html,body{margin:0;padding:0;overflow-x:hidden}' +
                'img,svg,video,canvas{max-width:100%!important;height:auto!important}';
            (document.head || document.documentElement).appendChild(s);
            // Re-measure ONLY on a real width change (rotation / resize) — never on
            // the re-parent/resize noise of the feed scroll.
            if (typeof ResizeObserver !== 'undefined' && document.body) {
                new ResizeObserver(function() {
                    var w = contentWidth();
                    if (window.__infoWidth > 0 && w > 0 && w !== window.__infoWidth) {
                        window.__infoWidth = w;
                        var h = contentHeight();
                        if (h > 8) reportHeight(h);
                    }
                }).observe(document.body);
            }
        }
        if (document.readyState === 'complete') {
            startSettle();
        } else {
            window.addEventListener && window.addEventListener('load', startSettle);
        }
    })();
""",
                null
            )
        } catch (t: Throwable) {
            // If injection throws, the failure is only logged, and neither a height nor an empty
            // report is sent.
            Log.w(TAG, "Failed to inject measurement script", t)
        }
    }

    /**
     * Loads the `https://` form of [url] in-place via [WebView.loadUrl] when
     * [WebViewCleartextUpgrade] yields one that was not loaded before.
     * Returns `true` when an upgrade was performed (caller should short-
     * circuit further handling).
     */
    private fun upgradeCleartextInPlace(view: WebView, url: String?): Boolean {
        // A URL with no https form is not upgraded, and the caller goes on with its normal
        // handling.
        val upgraded = WebViewCleartextUpgrade.httpsUpgradeOf(url) ?: return false
        // If the https form matches the last upgrade, it is not loaded again. Without this check,
        // a failing https load would be retried over and over.
        if (upgraded == lastUpgradedUrl) return false
        lastUpgradedUrl = upgraded
        Log.d(TAG, "Infographic cleartext upgraded to https — url=$upgraded")
        view.loadUrl(upgraded)
        return true
    }

    private companion object {
        const val TAG = "ArticleInfographicEmbed"
    }
}
