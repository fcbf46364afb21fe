/*
 * Rebuilds podcast episode links into a single https form. The raw text is trimmed and parsed, its
 * host is kept, the last path segment becomes the episode id, and a fixed query is appended.
 * normalizeEpisodeDetailUrl accepts only paths that already contain the detail marker, then defers
 * to normalize.
 */
package it.rcs.corriere.core.domain.feed.usecase

import java.net.URI
import java.net.URISyntaxException

class PodcastEpisodeUrlNormalizer {

    fun normalize(rawActionUrl: String?): String? {
        val episodeUri = rawActionUrl
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?.let(::parseUri)
            ?: return null

        val host = episodeUri.host
            ?.takeIf(String::isNotBlank)
            ?: return null
        val episodeId = extractEpisodeId(episodeUri.path) ?: return null

        return "$HTTPS_SCHEME$SCHEME_SEPARATOR$host$PODCAST_DETAIL_PATH_MARKER$episodeId/$TEST_PODCAST_QUERY"
    }

    fun normalizeEpisodeDetailUrl(rawUrl: String?): String? {
        val episodeUri = rawUrl
            ?.trim()
            ?.takeIf(String::isNotEmpty)
            ?.let(::parseUri)
            ?: return null

        val path = episodeUri.path ?: return null
        if (!path.contains(PODCAST_DETAIL_PATH_MARKER)) return null

        return normalize(rawUrl)
    }

    private fun extractEpisodeId(path: String?): String? {
        if (path.isNullOrBlank()) return null
        if (path.contains(PODCAST_DETAIL_PATH_MARKER)) {
            // For "/podcast/app/detail/x/42/" this yields "42": the text after the marker is
            // trimmed of slashes and its last segment is taken.
            return path.substringAfter(PODCAST_DETAIL_PATH_MARKER)
                .trim(PATH_SEPARATOR)
                .substringAfterLast(PATH_SEPARATOR)
                .takeIf(String::isNotBlank)
        }
        return path.trim(PATH_SEPARATOR)
            .substringAfterLast(PATH_SEPARATOR)
            .takeIf(String::isNotBlank)
    }

    /**
     * Malformed input gives null instead of throwing, which callers treat as a rejected URL.
     */
    private fun parseUri(raw: String): URI? = try {
        URI(raw)
    } catch (_: URISyntaxException) {
        null
    } catch (_: IllegalArgumentException) {
        null
    }

    private companion object {
        const val HTTPS_SCHEME = "https"
        const val SCHEME_SEPARATOR = "://"
        const val PODCAST_DETAIL_PATH_MARKER = "/podcast/app/detail/"
        const val TEST_PODCAST_QUERY = "?test=podcast"
        const val PATH_SEPARATOR = '/'
    }
}
