/*
 * Sends a URL to the identity decorator only when it is https and its host matches the allowlist.
 * Every other URL goes straight to onResolved unchanged.
 */
package it.rcs.corriere.core.common.webview.identity

import it.rcs.corriere.core.common.webview.url.WebViewUrl
import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator

object WebViewIdentityDecoration {
    private const val HTTPS_SCHEME = "https"

    fun resolveUrl(
        url: String,
        decorator: WebViewIdentityDecorator,
        allowlist: CorriereHostAllowlist = CorriereHostAllowlist(),
        onResolved: (String) -> Unit
    ) {
        if (shouldDecorate(url, allowlist)) {
            decorator.decorate(url, onResolved)
        } else {
            onResolved(url)
        }
    }

    /**
     * The scheme check ignores case, so "HTTPS" qualifies, and a non-https URL never reaches the
     * host check.
     */
    fun shouldDecorate(url: String, allowlist: CorriereHostAllowlist = CorriereHostAllowlist()): Boolean =
        HTTPS_SCHEME.equals(WebViewUrl.schemeOf(url), ignoreCase = true) &&
            allowlist.matches(WebViewUrl.hostOf(url))
}
