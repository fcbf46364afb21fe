package it.rcs.corriere.core.common.webview.ui

import it.rcs.corriere.core.common.webview.url.WebViewCleartextUpgrade
import it.rcs.corriere.core.common.webview.url.WebViewUrl

/**
 * Generation + cancellation state for in-place URL loads.
 *
 * Two hazards are handled:
 *  1. Asynchronous url-building: a newer request must supersede an older completion that lands late.
 *  2. Rapid switching (A -> B -> A): the transient `onPageStarted` of a displaced navigation is
 *     dropped via the cancelled-URL filter instead of being treated as a new user navigation.
 */
internal class InPlaceLoadGeneration {

    /**
     * Generation counter. Tokens are only compared for equality, and every request or new
     * navigation increments it.
     */
    private var current: Int = 0

    // Target key (https-upgraded, normalized) of the latest request awaiting `onPageStarted`.
    // Compared by target rather than raw URL, so an http variant of the expected page matches it.
    private var pendingTarget: String? = null

    // URL of a displaced navigation whose `onPageStarted` is dropped. Compared by exact URL.
    private var cancelledUrl: String? = null

    /**
     * Registers a freshly arrived request for [url] and returns its generation token.
     *
     * [cancelledUrl] is the URL of the navigation being displaced, so its transient
     * `onPageStarted` event is dropped instead of being mistaken for a user navigation.
     */
    fun request(url: String, cancelledUrl: String?): Int {
        // Bumping before returning means any token handed out earlier now fails tryIssue.
        current += 1
        pendingTarget = keyOf(url)
        // Overwrites any earlier filter, so only one displaced URL is dropped at a time. Null
        // disables the filter.
        this.cancelledUrl = cancelledUrl
        return current
    }

    /**
     * Reports whether [token] is still the latest request, i.e. whether its load may be issued.
     * When it is, `pendingTarget` is cleared; a superseded token leaves the state untouched.
     */
    fun tryIssue(token: Int): Boolean {
        // A stale token returns before touching state, so the newer request's pendingTarget
        // survives.
        if (token != current) return false
        pendingTarget = null
        return true
    }

    /**
     * A new navigation starts a new generation, so a still-in-flight older request is rejected
     * (A -> B -> A: B bumps the generation, so the later-resolved A is rejected). Pending target and
     * cancelled URL are cleared.
     */
    fun onNewNavigation() {
        current += 1
        pendingTarget = null
        cancelledUrl = null
    }

    /** The navigation was intercepted, so the cancelled-URL filter is cleared. */
    fun onNavigationIntercepted() {
        cancelledUrl = null
    }

    /**
     * Classifies an `onPageStarted` event. A cancelled navigation leaves the state untouched.
     * Otherwise the cancelled-URL filter is cleared and, if a request is pending for a different
     * target, the event counts as a new navigation.
     */
    fun onPageStarted(url: String) {
        // Returns before clearing, so the filter stays armed and a repeated start of the same
        // cancelled URL is also dropped.
        if (isCancelledNavigation(url)) return
        cancelledUrl = null
        // Compare by target (https-upgrade + normalize), not raw string.
        val pending = pendingTarget
        if (pending != null && keyOf(url) != pending) {
            onNewNavigation()
        }
    }

    /** Whether [url] is the cancelled navigation to drop. */
    fun isCancelledNavigation(url: String): Boolean = cancelledUrl == url

    /**
     * Upgrading first gives http and https forms one key. Non-http URLs are keyed unchanged.
     */
    private fun keyOf(url: String): String =
        WebViewUrl.targetKeyOf(WebViewCleartextUpgrade.httpsUpgradeOf(url) ?: url)

    /**
     * Example: main frame, gesture, no redirect gives false. The same event with a redirect gives
     * true.
     */
    companion object {
        /**
         * Whether a cancelled navigation should be closed: only for main-frame navigations that are
         * not a gesture-initiated non-redirect, and never for an external scheme.
         */
        fun closesCancelledNavigationFilter(
            isForMainFrame: Boolean,
            hasGesture: Boolean,
            isRedirect: Boolean,
            isExternalScheme: Boolean,
        ): Boolean = isForMainFrame && !(hasGesture && !isRedirect) && !isExternalScheme
    }
}
