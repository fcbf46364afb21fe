/*
 * Immutable web view screen state holding cookies, readiness, page URL, price type, overlay and
 * premium flags, plus the access decision from which wall visibility and tag derive.
 */
package it.rcs.corriere.internalwebview

import it.rcs.corriere.core.common.webview.cookies.WebViewCookie
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.PriceType

data class InternalWebViewState(
    val cookies: List<WebViewCookie> = emptyList(),
    val isReady: Boolean = false,
    val accessDecision: ArticleAccessDecision = ArticleAccessDecision.Open,
    val pageUrl: String? = null,
    val resolvedPriceType: PriceType? = null,
    val isBlockingOverlayVisible: Boolean = false,
    val canAccessPremiumContent: Boolean = false
) {
    /** Wall Piano attivo quando la decisione di accesso richiede il controllo Piano con tag. */
    val wallVisible: Boolean
        get() = accessDecision is ArticleAccessDecision.CheckPianoWithTag

    /**
     * Null whenever wallVisible is false; otherwise the tag carried by the CheckPianoWithTag
     * decision.
     */
    val wallTag: String?
        get() = (accessDecision as? ArticleAccessDecision.CheckPianoWithTag)?.tag
}
