@file:JvmName("WebViewCookieInjectorKt")

package it.rcs.corriere.core.common.webview.cookies

/**
 * Converts a cookie domain string to a URL suitable for `CookieManager.setCookie`.
 * Leading dot is stripped and https:// scheme is prepended.
 */
internal fun domainToUrl(domain: String): String =
    "https://${domain.removePrefix(prefix = ".")}"
