package it.rcs.corriere.core.common.webview.identity

import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator

/**
 * [WebViewIdentityDecorator] that adds no identity: the URL is handed back unchanged, at once.
 */
class NoOpWebViewIdentityDecorator : WebViewIdentityDecorator {
    override fun decorate(url: String, callback: (String) -> Unit) {
        callback(url)
    }
}
