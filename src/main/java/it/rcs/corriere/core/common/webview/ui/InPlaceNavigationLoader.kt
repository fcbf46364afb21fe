package it.rcs.corriere.core.common.webview.ui

import android.webkit.WebView

import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.identity.WebViewIdentityDecoration
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.common.webview.params.WebViewRedirectPolicy
import it.rcs.corriere.core.common.webview.params.WebViewUrlDecoration
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator

import java.util.concurrent.atomic.AtomicBoolean

/**
 * In-place URL loading guarded against the asynchronous identity-decoration race.
 *
 * Owns the [InPlaceLoadGeneration] guard that rejects a URL resolved after a newer request and
 * delegates the asynchronous identity step to [WebViewIdentityDecoration.resolveUrl].
 */
internal class InPlaceNavigationLoader(
    private val config: WebViewConfig,
    private val paramInjector: WebViewQueryParamInjector,
    private val identityDecorator: WebViewIdentityDecorator,
    private val isDestroyed: AtomicBoolean,
) {

    val redirectPolicy: WebViewRedirectPolicy = WebViewRedirectPolicy(config, paramInjector)

    /**
     * One generation per loader. Every load through this loader supersedes the previous one,
     * whichever WebView it targets.
     */
    private val generation = InPlaceLoadGeneration()

    fun decorateOrNull(url: String): String? = WebViewUrlDecoration.decorateOrNull(url, config, paramInjector)

    /** See [InPlaceLoadGeneration.onNewNavigation]. */
    fun onNewNavigation() = generation.onNewNavigation()

    /** See [InPlaceLoadGeneration.onNavigationIntercepted]. */
    fun onNavigationIntercepted() = generation.onNavigationIntercepted()

    /** See [InPlaceLoadGeneration.onPageStarted]. */
    fun onPageStarted(url: String) = generation.onPageStarted(url)

    /** See [InPlaceLoadGeneration.isCancelledNavigation]. */
    fun isCancelledNavigation(url: String): Boolean = generation.isCancelledNavigation(url)

    /**
     * Loads an already-decorated [url] through the identity URL-resolution step. [cancelledUrl] is
     * the URL of the displaced navigation, forwarded to [InPlaceLoadGeneration.request] so its
     * transient `onPageStarted` is not mistaken for a user navigation.
     *
     * [InPlaceLoadGeneration] guards the load: a newer request issued before the resolved URL is
     * loaded cancels this one.
     */
    fun load(view: WebView, url: String, cancelledUrl: String?) {
        // The token is taken before the asynchronous resolution, so a request made while resolving
        // supersedes this one.
        val token = generation.request(url, cancelledUrl)
        // The resolved URL is loaded, but pendingTarget is keyed on [url]. A resolution that
        // changes only the query or fragment still matches on `onPageStarted`.
        WebViewIdentityDecoration.resolveUrl(url, identityDecorator) { resolvedUrl ->
            // The load is issued only if this is still the latest request.
            view.postLoadUrlSafely(resolvedUrl, config.additionalHeaders, isDestroyed) {
                // Checked at issue time rather than at resolution time, so a request arriving
                // between the two still wins.
                generation.tryIssue(token)
            }
        }
    }
}
