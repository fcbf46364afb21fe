/*
 * One-off screen effects: open a URL with the supplied web-view cookies, or navigate back.
 */
package it.rcs.corriere.settings.subscriptiondetail

import it.rcs.corriere.core.common.webview.cookies.WebViewCookie

sealed interface SubscriptionDetailEffect {
    data class OpenAreaPersonale(
        val cookies: List<WebViewCookie>,
        val url: String,
    ) : SubscriptionDetailEffect

    data object NavigateBack : SubscriptionDetailEffect
}
