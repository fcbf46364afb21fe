package it.rcs.corriere.utils.piano.webview

import it.rcs.corriere.core.domain.webview.auth.PaywallCookieSigner
import org.koin.core.context.GlobalContext

/**
 * Signed paywall cookie of the older screens: the value the app's PaywallCookieSigner builds for
 * the user (runaId) and session, so both versions hand the paywall the same cookie.
 */
object CookieGenerator {
    fun getSignedCookie(runaId: String, sessionId: String): String =
        GlobalContext.get().get<PaywallCookieSigner>().sign(runaId, sessionId)
}
