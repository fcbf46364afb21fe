/*
 * Side effects of the Manina Piano flow, each asking the host to navigate somewhere.
 */
package it.rcs.corriere.core.piano.manina

import it.rcs.corriere.core.piano.template.BasePianoEffect

import it.rcs.corriere.core.common.webview.cookies.WebViewCookie

sealed interface ManinaPianoEffect : BasePianoEffect {
    data class OpenInternalWebView(val url: String) : ManinaPianoEffect
    data class OpenVetrina(val tag: String, val catalogType: String? = null) : ManinaPianoEffect
    data object OpenStandaloneAuth : ManinaPianoEffect
    /**
     * The url is nullable, so this effect can be sent without a target address.
     */
    data class OpenRenewCreditCard(val url: String?, val sessionCookies: List<WebViewCookie>) : ManinaPianoEffect
}
