package it.rcs.corriere.core.common.webview.useragent

private const val MOBILE_TOKEN_TEXT = " Mobile"
private const val SAFARI_TOKEN = " Safari/"

/**
 * Word boundaries mean a Mobile embedded in a longer word does not count as already present.
 */
private val MOBILE_TOKEN = Regex("\\bMobile\\b")

/**
 * Keeps the device's UA, but forces a `Mobile` token so that a mobile profile is reported.
 *
 * If the UA already has `Mobile`, it is returned untouched. Otherwise the token is injected
 * right before the last `Safari/`. As a last resort the token is appended to the end.
 */
internal fun mobileUserAgent(userAgent: String): String {
    if (MOBILE_TOKEN.containsMatchIn(userAgent)) return userAgent
    // The leading space ties the match to a separate token. For example, "... Chrome/1 Safari/2"
    // becomes "... Chrome/1 Mobile Safari/2".
    val safariIdx = userAgent.lastIndexOf(SAFARI_TOKEN)
    return if (safariIdx >= 0) {
        buildString {
            append(userAgent.substring(0, safariIdx))
            append(MOBILE_TOKEN_TEXT)
            append(userAgent.substring(safariIdx))
        }
    } else {
        userAgent + MOBILE_TOKEN_TEXT
    }
}
