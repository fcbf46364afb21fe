package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Matches a Corsera natural-URL series page (`/podcast/<slug>`) and maps it to the equivalent
 * `…/podcast/app/serie/detail/<slug>` page.
 *
 * Matching is structural — any single-segment `/podcast/<slug>` is a series page — minus a small
 * set of non-series podcast pages (the podcast-app root and the "tutti" index).
 */
object PodcastSeriesPageMatcher {
    private const val PODCAST_PATH_PREFIX = "/podcast/"

    private const val PATH_SEPARATOR = '/'

    private const val CURRENT_SEGMENT = "."

    private const val PARENT_SEGMENT = ".."

    // Known non-series pages under /podcast/. Anything absent from this set is treated as a
    // series page.
    private const val APP_SLUG = "app"

    private const val ALL_SERIES_SLUG = "tutti"

    private const val SERIES_DETAIL_PATH = "/podcast/app/serie/detail/"

    private val EXCLUDED_SLUGS = setOf(APP_SLUG, ALL_SERIES_SLUG)

    // Dot segments are never series slugs.
    private val DOT_SEGMENTS = setOf(CURRENT_SEGMENT, PARENT_SEGMENT)

    // Slugs with this suffix are excluded from series matching.
    private const val SHTML_SUFFIX = ""

    /**
     * Builds the series-detail URL for the series page [path], using the slug as written in
     * [rawPath], and canonicalizes it. Returns null when [seriesBaseUrl] is blank, when [path] is
     * not a bare series page, or when [rawPath] carries no slug.
     */
    fun buildSeriesDetailUrl(
        path: String,
        rawPath: String,
        seriesBaseUrl: String,
    ): String? {
        val origin = seriesBaseUrl.trim().trimEnd(*charArrayOf()).ifEmpty { return null }
        val slug = singleSegmentAfterPrefix(path) ?: return null
        if (!isSeriesSlug(slug)) return null
        val rawSlug = singleSegmentAfterPrefix(rawPath)?.takeIf { it.isNotEmpty() } ?: return null

        return PodcastAppLeafUrlCanonicalizer.canonicalize("$origin$SERIES_DETAIL_PATH$rawSlug")
    }

    private fun singleSegmentAfterPrefix(path: String): String? {
        if (!path.lowercase().startsWith(PODCAST_PATH_PREFIX)) return null
        val trimmed = path.substring(PODCAST_PATH_PREFIX.length).removeSuffix("$PATH_SEPARATOR")
        return trimmed.takeIf { !it.contains(PATH_SEPARATOR) }
    }

    private fun isSeriesSlug(slug: String): Boolean {
        if (slug.isEmpty()) return false
        val normalizedSlug = slug.lowercase()
        return normalizedSlug !in EXCLUDED_SLUGS &&
            !normalizedSlug.endsWith(SHTML_SUFFIX) &&
            slug !in DOT_SEGMENTS
    }
}
