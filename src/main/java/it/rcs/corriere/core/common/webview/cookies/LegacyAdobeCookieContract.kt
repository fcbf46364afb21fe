package it.rcs.corriere.core.common.webview.cookies

/**
 * Strings that define the legacy Adobe Analytics cookie-purge contract.
 */
object LegacyAdobeCookieContract {

    /** Legacy Adobe visitor-id cookie family prefix (`AMCV_*`). */
    const val PREFIX_VISITOR_ID = "AMCV_"

    /** Legacy Adobe session-visitor-id cookie family prefix (`AMCVS_*`). */
    const val PREFIX_VISITOR_ID_SESSION = "AMCVS_"

    /** Exact legacy Adobe eCID cookie name. */
    const val NAME_ANALYTICS_ECID = "s_ecid"

    /** Expiry date in the past, used to delete cookies. */
    const val EXPIRED_AT = "Thu, 01 Jan 1970 00:00:00 GMT"

    /** Cookie `Path` attribute that scopes the delete to the whole origin. */
    const val ROOT_PATH = "/"

    /**
     * Leading `.` for the `Domain` attribute so the delete matches subdomain-hosted cookies too.
     */
    const val REGISTRABLE_DOMAIN = ".news-site.example"

    /** Separator between `name=value` pairs in a `Cookie` request header. */
    const val COOKIE_PAIR_SEPARATOR = ";"

    /** Separator between name and value in a `name=value` pair. */
    const val NAME_VALUE_SEPARATOR = "="

    /**
     * Product web hosts whose inbound `Cookie` header can capture every legacy Adobe cookie.
     */
    val DEFAULT_PURGE_URLS: List<String> = listOf(
        "https://news-site.example/",
        "https://www.news-site.example/",
        "https://video.news-site.example/",
        "https://eventi.news-site.example/",
        "https://club.news-site.example/",
    )
}
