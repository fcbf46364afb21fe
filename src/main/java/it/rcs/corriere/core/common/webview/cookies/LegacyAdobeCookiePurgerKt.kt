@file:JvmName("LegacyAdobeCookiePurgerKt")

package it.rcs.corriere.core.common.webview.cookies

/**
 * Log tag for cookie-purge entries.
 */
internal const val TAG = "LegacyAdobeCookies"

/**
 * Extracts the distinct, non-blank names of the legacy Adobe cookies present in
 * [cookieHeader] (a `Cookie` request-header string as returned by `CookieManager.getCookie`).
 *
 * Accepts a nullable/blank input and returns an empty list.
 * Only names that satisfy [isLegacyAdobeCookieName] are included.
 * Result is distinct (same cookie may appear once per path in the jar).
 */
fun legacyAdobeCookieNames(cookieHeader: String?): List<String> =
    if (cookieHeader.isNullOrBlank()) {
        // An empty list here makes the purger write nothing for this URL.
        emptyList()
    } else {
        // Example: "AMCV_A=1; s_ecid=2; foo=3; AMCV_A=4" gives ["AMCV_A", "s_ecid"]. The name is
        // trimmed, so the space after ";" does not block the prefix match.
        cookieHeader
            .split(LegacyAdobeCookieContract.COOKIE_PAIR_SEPARATOR)
            .mapNotNull { pair -> cookieNameOrNull(pair) }
            .filter(::isLegacyAdobeCookieName)
            .distinct()
    }

/**
 * Extracts a cookie pair's trimmed name, or `null` when the name is blank.
 *
 * A pair may omit the `=` separator or carry no name at all.
 */
private fun cookieNameOrNull(pair: String): String? =
    pair
        .substringBefore(LegacyAdobeCookieContract.NAME_VALUE_SEPARATOR)
        .trim()
        .takeIf { name -> name.isNotBlank() }

/**
 * Returns `true` when a cookie [name] belongs to the legacy Adobe Analytics set being removed:
 * - the `AMCV_*` visitor-id family;
 * - the `AMCVS_*` session-visitor-id family;
 * - the exact eCID cookie name.
 *
 * The prefix and exact-name constants live in [LegacyAdobeCookieContract] and are compared
 * case-insensitively.
 */
fun isLegacyAdobeCookieName(name: String): Boolean =
    name.startsWith(prefix = LegacyAdobeCookieContract.PREFIX_VISITOR_ID, ignoreCase = true) ||
        name.startsWith(
            prefix = LegacyAdobeCookieContract.PREFIX_VISITOR_ID_SESSION,
            ignoreCase = true,
        ) ||
        name.equals(other = LegacyAdobeCookieContract.NAME_ANALYTICS_ECID, ignoreCase = true)

/**
 * Builds the `Set-Cookie` value expiring the cookie [name] at [domain].
 *
 * A null [domain] produces a host-only entry; a non-null [domain] produces a domain-scoped one.
 */
fun buildExpiredCookieString(name: String, domain: String?): String =
    buildString {
        // The name is written as given. It must match the stored cookie's name for the delete to
        // take effect.
        append(name)
        // The value is left empty. The past expiry date, not the value, makes the store drop the
        // entry.
        append(LegacyAdobeCookieContract.NAME_VALUE_SEPARATOR)
        // Only an entry stored with Path=/ is replaced by this delete.
        append("; Path=${LegacyAdobeCookieContract.ROOT_PATH}")
        // Example: ("s_ecid", ".news-site.example") gives "s_ecid=; Path=/;
        // Domain=.news-site.example; Expires=Thu, 01 Jan 1970 00:00:00 GMT".
        domain?.let { append("; Domain=$it") }
        append("; Expires=${LegacyAdobeCookieContract.EXPIRED_AT}")
    }
