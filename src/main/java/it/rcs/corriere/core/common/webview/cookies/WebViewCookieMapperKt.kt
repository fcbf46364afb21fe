@file:JvmName("WebViewCookieMapperKt")

package it.rcs.corriere.core.common.webview.cookies

import it.rcs.corriere.core.domain.webview.model.WebViewCookieModel

/**
 * Maps a [WebViewCookieModel] to the [WebViewCookie] consumed by the cookie-injection
 * pipeline. `httpOnly` keeps its default value (`false`).
 */
fun WebViewCookieModel.toUiCookie(): WebViewCookie =
    WebViewCookie(
        name = name,
        value = value,
        domain = domain,
        path = path,
        expiresMs = expiresMs,
        secure = secure,
    )
