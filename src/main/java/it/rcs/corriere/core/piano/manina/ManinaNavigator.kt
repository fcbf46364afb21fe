/*
 * Declares the navigation actions a host provides, one per ManinaPianoEffect case, with matching
 * arguments.
 */
package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.common.webview.cookies.WebViewCookie

interface ManinaNavigator {
    fun openInternalWebView(url: String)
    fun openVetrina(tag: String, catalogType: String?)
    fun openStandaloneAuth()
    fun openRenewCreditCard(url: String?, sessionCookies: List<WebViewCookie>)
}
