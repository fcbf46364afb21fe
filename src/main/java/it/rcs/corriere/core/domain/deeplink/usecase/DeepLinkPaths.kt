package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * URI path / file-name markers used to recognize content URLs.
 *
 * Kept separate from [DeepLinkHosts] (which is about *which host* is valid).
 */
object DeepLinkPaths {

    /** News path segment (`…/news/…`). */
    const val NEWS_PATH_SEGMENT = "/news"

    /** Files ending in `.shtml`. */
    const val SHTML_SUFFIX = ".shtml"

    /** JSON leaf files (`article_json.json`). */
    const val JSON_LEAF_SUFFIX = "_json.json"

    /** Showcase route prefix. */
    const val VETRINA_PREFIX = "/vetrina/"

    /** App news read route. */
    const val APPNEWS_READ = "/appnews/read"

    /** App news read route prefix. */
    const val APPNEWS_READ_PREFIX = "/appnews/read/"

    /** Versioned news prefix (`/v2/news/…`). */
    const val V2_NEWS_PREFIX = "/v2/news/"

    /** `/news/…` prefix. */
    const val NEWS_PREFIX = "/news/"

    /** Showcase route without trailing path. */
    const val VETRINA = "/vetrina"

    /** Notifications route. */
    const val NOTIFICATIONS = "/notifications"

    /** Query parameter carrying a content path. */
    const val PATH_QUERY_PARAM = "path"
}
