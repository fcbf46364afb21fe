package it.rcs.corriere.core.designsystem.components.editorial

import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth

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

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        // Runs on every page-finished event, not only the first. The script installs its observers
        // once per document and only restarts the settle loop when re-run, so repeated injection
        // does not stack them. An injection failure is only logged: no height is ever reported and
        // the card is not collapsed through onLoadFailed.
        runCatching { view.evaluateJavascript(MEASURE_SCRIPT, null) }
            .onFailure { error ->
                Log.w("HtmlEmbedCard", "Failed to inject measurement script", error)
            }
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError,
    ) {
        super.onReceivedError(view, request, error)
        // Subframe and subresource failures are ignored so a partly broken page does not collapse
        // a working card.
        if (request.isForMainFrame) {
            Log.w(
                "HtmlEmbedCard",
                "Main frame load failed — itemId=$itemId, code=${error.errorCode}, " +
                    "desc=${error.description}",
            )
            // Both this callback and onReceivedHttpError can invoke onLoadFailed, and nothing here
            // deduplicates the calls, so the receiver must tolerate repeats.
            onLoadFailed()
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Same main-frame rule as onReceivedError: HTTP errors on images, scripts or iframes must
        // not fail the card.
        if (request.isForMainFrame) {
            Log.w(
                "HtmlEmbedCard",
                "Main frame HTTP error — itemId=$itemId, status=${errorResponse.statusCode}",
            )
            // Any HTTP error status reported for the main document, such as 404 or 500, counts as
            // a load failure.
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
        val resolvedAuth = basicAuth
        // Without configured credentials or a handler, the default implementation handles the
        // challenge, which cancels the request.
        if (resolvedAuth != null && handler != null) {
            // The same configured credentials are supplied for every host and realm that asks.
            handler.proceed(resolvedAuth.username, resolvedAuth.password)
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest?,
    ): Boolean {
        // The target string is compared exactly with initialUrl, so a URL differing only in form
        // is treated as a different page.
        val target = request?.url?.toString().orEmpty()
        // A missing request or URL becomes an empty string and is left to the WebView. A
        // navigation back to the embed's own URL is also never intercepted, so the embed can still
        // load it.
        if (target.isBlank() || target == initialUrl) return false
        // Only a user gesture on the main frame counts as a link tap. Script-driven redirects and
        // subframe navigations keep loading inside the embed.
        val isUserTap = request?.hasGesture() == true && request.isForMainFrame
        if (!isUserTap) return false
        Log.d("HtmlEmbedCard", "Link tap intercepted — itemId=$itemId, url=$target")
        onLinkClicked(target)
        // Returning true cancels the WebView's own navigation, so the embed content stays in place
        // while the link is handled by the caller.
        return true
    }
}
