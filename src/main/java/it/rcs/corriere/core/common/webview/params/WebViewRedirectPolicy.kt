package it.rcs.corriere.core.common.webview.params

import it.rcs.corriere.core.common.webview.config.WebViewConfig

/**
 * Decides whether an automatic main-frame navigation (a redirect, or one started by script rather
 * than by a user gesture) is taken over and loaded in place with the decorated URL.
 *
 * It is taken over only when [WebViewConfig.decorateInPlaceNavigations] is on, the request is a
 * GET, and decoration changes the URL; an already-decorated URL is left to the WebView, so a
 * decorated load never loops.
 */
class WebViewRedirectPolicy(
    private val config: WebViewConfig,
    private val paramInjector: WebViewQueryParamInjector,
) {
    sealed interface NavigationDecision {
        /** Load [url] in place instead of the intercepted URL. */
        data class LoadInPlace(val url: String, val reason: Reason) : NavigationDecision

        /** Leave the navigation to the WebView. */
        data object Default : NavigationDecision
    }

    /** What kind of automatic navigation was taken over. */
    enum class Reason {
        REDIRECT,
        SCRIPT_NAVIGATION,
    }

    fun decide(
        url: String,
        isForMainFrame: Boolean,
        hasGesture: Boolean,
        isRedirect: Boolean,
        method: String?,
    ): NavigationDecision {
        if (!config.decorateInPlaceNavigations) return NavigationDecision.Default
        if (!isForMainFrame || !isGet(method)) return NavigationDecision.Default
        // A user gesture that is not a redirect is handled by the gesture path instead.
        if (hasGesture && !isRedirect) return NavigationDecision.Default
        val decorated = WebViewUrlDecoration.decorateOrNull(url, config, paramInjector)
            ?: return NavigationDecision.Default
        val reason = if (isRedirect) Reason.REDIRECT else Reason.SCRIPT_NAVIGATION
        return NavigationDecision.LoadInPlace(decorated, reason)
    }

    companion object {
        /** A missing method counts as GET, as WebView reports main-frame loads. */
        fun isGet(method: String?): Boolean = method == null || method.equals("GET", ignoreCase = true)
    }
}
