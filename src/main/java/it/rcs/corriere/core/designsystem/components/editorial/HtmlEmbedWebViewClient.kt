/*
 * Hosts an HTML embed card's page in a WebView and sends what happens there back through
 * callbacks. After each page load it injects a script that measures the content height and passes
 * it to `AndroidEmbedBridge` through `reportHeight`, `reportEmpty` and `resetHeightGate`. The
 * script polls the height until it holds steady, then relies on resize and mutation observers for
 * later changes. Native callbacks send main-frame load failures to `onLoadFailed` and user link
 * taps to `onLinkClicked`. Basic-auth credentials go only to the host of `initialUrl`.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import android.net.Uri
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth

/**
 * Height-measurement script injected once the page has finished loading; it
 * reports the content height (or an empty page) through `AndroidEmbedBridge`.
 */
private val MEASURE_SCRIPT: String = """
    (function() {
        function contentWidth() {
            return document.body ? document.body.clientWidth : 0;
        }
        function contentHeight() {
            var b = document.body;
            if (!b) return 0;
            var max = 0;
            var scroll = window.scrollY || 0;
            for (var i = 0; i < b.children.length; i++) {
                var child = b.children[i];
                var mb = parseFloat(window.getComputedStyle(child).marginBottom) || 0;
                var bottom = child.getBoundingClientRect().bottom + mb + scroll;
                if (bottom > max) max = bottom;
            }
            return Math.ceil(max);
        }
        function callBridge(fn, arg) {
            try {
                // The Java bridge resolves methods by name AND arity: never pass
                // an extra `undefined` argument to the zero-arg methods.
                var bridge = window.AndroidEmbedBridge;
                if (!bridge) return;
                if (arguments.length > 1) bridge[fn](arg); else bridge[fn]();
            } catch (e) { /* swallow */ }
        }
        function reportIfChanged(w, h) {
            if (w > 0 && h > 8 &&
                    Math.abs(h - window.__embedLastH) >= 1) {
                window.__embedLastH = h;
                callBridge('reportHeight', h);
                return true;
            }
            return false;
        }
        function settle() {
            window.__embedAttempts = (window.__embedAttempts || 0) + 1;
            var w = contentWidth();
            var h = contentHeight();
            if (w > 0 && h > 8) {
                if (reportIfChanged(w, h)) {
                    window.__embedStable = 0;
                } else {
                    window.__embedStable = (window.__embedStable || 0) + 1;
                }
                // Converged: the first height held steady across enough polls;
                // later changes are reported by the continuous observers.
                if (window.__embedStable >= 3) return;
            }
            if (window.__embedAttempts >= 30) {
                // Gave up. Laid out (w > 0) but nothing ever reported → the page
                // rendered nothing: collapse. A zero width means the WebView is
                // not laid out yet: the observers report once it is.
                if (w > 0 && window.__embedLastH < 0) callBridge('reportEmpty');
                return;
            }
            window.__embedTimer = setTimeout(settle, 100);
        }
        function startSettle() {
            if (window.__embedTimer) clearTimeout(window.__embedTimer);
            window.__embedAttempts = 0;
            window.__embedStable = 0;
            window.__embedLastH = -1;
            callBridge('resetHeightGate');
            settle();
        }
        function runObservedMeasure() {
            window.__embedObsTimer = 0;
            window.__embedObsFirstAt = 0;
            reportIfChanged(contentWidth(), contentHeight());
        }
        function scheduleObservedMeasure() {
            // Trailing debounce bounded by a max wait from the first event of
            // the burst, so continuous resizes cannot starve the measurement.
            var now = Date.now();
            if (!window.__embedObsFirstAt) window.__embedObsFirstAt = now;
            if (window.__embedObsTimer) clearTimeout(window.__embedObsTimer);
            var maxWaitLeft = window.__embedObsFirstAt + 500 - now;
            var delay = Math.max(0, Math.min(100, maxWaitLeft));
            window.__embedObsTimer = setTimeout(runObservedMeasure, delay);
        }
        function observeAddedChildren(resizeObserver, mutations) {
            for (var m = 0; m < mutations.length; m++) {
                var added = mutations[m].addedNodes;
                for (var a = 0; a < added.length; a++) {
                    if (added[a].nodeType === 1) resizeObserver.observe(added[a]);
                }
                var removed = mutations[m].removedNodes;
                for (var r = 0; r < removed.length; r++) {
                    if (removed[r].nodeType === 1) resizeObserver.unobserve(removed[r]);
                }
            }
            scheduleObservedMeasure();
        }
        function installObservers() {
            var b = document.body;
            if (!b || typeof ResizeObserver === 'undefined') return false;
            var resizeObserver = new ResizeObserver(scheduleObservedMeasure);
            resizeObserver.observe(b);
            for (var i = 0; i < b.children.length; i++) resizeObserver.observe(b.children[i]);
            if (typeof MutationObserver !== 'undefined') {
                new MutationObserver(function(mutations) {
                    observeAddedChildren(resizeObserver, mutations);
                }).observe(b, { childList: true });
            }
            return true;
        }
        if (typeof window.__embedLastH !== 'number') window.__embedLastH = -1;
        // Observers are installed once per document (a fresh loadUrl resets the
        // flag); re-injection must not stack them. The settle loop re-runs below.
        if (!window.__embedInstalled) window.__embedInstalled = installObservers();
        if (document.readyState === 'complete') {
            startSettle();
        } else {
            window.addEventListener && window.addEventListener('load', startSettle);
        }
    })();
"""

/**
 * `WebViewClient` for the HTML embed card: injects the height-measurement
 * JavaScript once the page has finished loading and reports load failures upward.
 *
 * A load failure is logged and forwarded through [onLoadFailed].
 *
 * Only the main frame is reported: subframe errors on a healthy page must not
 * collapse a working card.
 *
 * Link taps are intercepted: a user gesture on the main frame bound for a URL
 * other than the one being loaded is handed to [onLinkClicked] instead of being
 * followed inside the embed; the override returns `true` so the WebView keeps
 * the embed content in place.
 */
internal class HtmlEmbedWebViewClient(
    private val initialUrl: String,
    private val itemId: String,
    private val basicAuth: WebViewBasicAuth?,
    private val onLinkClicked: (String) -> Unit,
    private val onLoadFailed: () -> Unit,
) : WebViewClient() {

    /**
     * Runs on every page finish, including a reload in the same document, so the script is built
     * to be injected more than once: the `__embedInstalled` flag keeps observers from stacking,
     * while `startSettle` restarts the poll and calls `resetHeightGate` each time.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // The settle loop polls every 100 ms. It only reports a height when the width is above 0,
        // the height is above 8 px, and the height differs from the last report by at least 1 px.
        // For example, heights 400, 400, 400, 400 report once and then stop after three unchanged
        // polls. A page that never reports stops after 30 attempts, about 3 s, and calls
        // `reportEmpty` only if the width was positive. Injection failures are only logged; they
        // never trigger `onLoadFailed`.
        runCatching { view.evaluateJavascript(MEASURE_SCRIPT, null) }
            .onFailure { error ->
                Log.w("HtmlEmbedCard", "Failed to inject measurement script", error)
            }
    }

    /**
     * Handles network-level failures such as DNS or connection errors, which carry no HTTP status.
     */
    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        // Each main-frame error calls `onLoadFailed` directly, with no de-duplication, so the
        // callback may fire more than once for one load.
        if (request.isForMainFrame) {
            Log.w(
                "HtmlEmbedCard",
                "Main frame load failed — itemId=$itemId, code=${error.errorCode}, " +
                    "desc=${error.description}",
            )
            onLoadFailed()
        }
    }

    /**
     * WebView calls this for HTTP responses with status 400 or above, so a main-frame 404 or 500
     * collapses the card, while a failing subresource does not.
     */
    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            Log.w(
                "HtmlEmbedCard",
                "Main frame HTTP error — itemId=$itemId, status=${errorResponse.statusCode}",
            )
            onLoadFailed()
        }
    }

    @Suppress("DEPRECATION")
    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // The challenge host is compared case-insensitively with the host parsed from
        // `initialUrl`. If a redirect leads to another host, or `initialUrl` has no host
        // (`Uri.host` is null), `equals` is false and no credentials are sent.
        val resolvedAuth = basicAuth?.takeIf {
            host != null && host.equals(Uri.parse(initialUrl).host, ignoreCase = true)
        }
        // Without configured credentials, a handler or a matching host, the default implementation
        // handles the challenge, which cancels the request.
        if (resolvedAuth != null && handler != null) {
            // The configured credentials are supplied only to the embed's own host.
            handler.proceed(resolvedAuth.username, resolvedAuth.password)
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    /**
     * Decides whether a navigation stays inside the embed (`false`) or is handed to the app
     * (`true`). Every guard below returns `false`, so only one exact case reaches `onLinkClicked`.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?,
    ): Boolean {
        // A null request or URL becomes an empty string, which the blank check below turns into a
        // normal in-WebView load.
        val target = request?.url?.toString().orEmpty()
        // The comparison is an exact string match, so `initialUrl` with only a different trailing
        // slash or query counts as a different URL.
        if (target.isBlank() || target == initialUrl) return false
        // Both conditions must hold. Redirects and script-driven navigations have no gesture, and
        // taps inside iframes are not main-frame requests, so both kinds load inside the embed.
        val isUserTap = request?.hasGesture() == true && request.isForMainFrame
        if (!isUserTap) return false
        Log.d("HtmlEmbedCard", "Link tap intercepted — itemId=$itemId, url=$target")
        onLinkClicked(target)
        // Returning `true` cancels this navigation in the WebView, so the embed content stays on
        // screen while `onLinkClicked` opens the URL.
        return true
    }
}
