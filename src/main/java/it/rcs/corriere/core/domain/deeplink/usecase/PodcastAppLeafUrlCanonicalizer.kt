package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Canonicalizes already-open Corsera podcast app leaf pages to the public `?test=podcast` variant.
 */
object PodcastAppLeafUrlCanonicalizer {
    private const val HTTPS_SCHEME = "https"

    private const val SCHEME_SEPARATOR = "://"

    private const val PATH_SEPARATOR = '/'

    private const val PODCAST_APP_PATH_PREFIX = "/podcast/app/"

    private const val TEST_PODCAST_SUFFIX = "/?test=podcast"

    private const val PARENT_SEGMENT = ".."

    fun isPodcastAppLeafPath(path: String): Boolean =
        path.lowercase().startsWith(PODCAST_APP_PATH_PREFIX)

    fun canonicalize(url: String): String? {
        val uri = DeepLinkUriParsing.parseUri(url) ?: return null
        val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
        val path = uri.path?.trimEnd(*charArrayOf()) ?: return null
        val rawPath = uri.rawPath?.trimEnd(*charArrayOf()) ?: return null
        if (!isPodcastAppLeafPath("$path$PATH_SEPARATOR")) return null
        // The path must strictly extend beyond the podcast app prefix.
        if (path.length <= PODCAST_APP_PATH_PREFIX.length) return null
        if (path.hasParentSegment() || rawPath.hasParentSegment()) return null

        // A base URL set through the endpoint setting keeps its own scheme and port.
        val ownBase = DeepLinkHosts.isSettingOrigin(uri.scheme, host)
        return buildString {
            append(if (ownBase) uri.scheme else HTTPS_SCHEME)
            append(SCHEME_SEPARATOR)
            append(host)
            if (ownBase && uri.port != -1) append(":${uri.port}")
            append(rawPath)
            append(TEST_PODCAST_SUFFIX)
        }
    }

    private fun String.hasParentSegment(): Boolean =
        split(*charArrayOf()).any { segment -> segment == PARENT_SEGMENT }
}
