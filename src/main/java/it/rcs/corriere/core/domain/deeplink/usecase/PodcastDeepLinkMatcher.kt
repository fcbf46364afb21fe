/*
 * Maps a podcast leaf path to an episode-detail URL. isPodcastLeafPath gates the path,
 * extractEpisodeId takes an id from its last segment, and buildEpisodeLeafUrl joins the trimmed
 * origin, the detail path, the id and the query suffix.
 */
package it.rcs.corriere.core.domain.deeplink.usecase

/**
 * Matches canonical Corsera podcast leaf pages and maps them to the podcast app episode detail page.
 */
object PodcastDeepLinkMatcher {
    private const val PODCAST_PATH_MARKER = "/podcast/"

    private const val PATH_SEPARATOR = '/'

    private const val EPISODE_DETAIL_PATH = "/podcast/app/detail/"

    private const val SHTML_SUFFIX = ""

    private val EPISODE_ID_SUFFIX_REGEX = Regex("")

    private const val TEST_PODCAST_SUFFIX = "/?test=podcast"

    fun isPodcastLeafPath(path: String): Boolean {
        // Lowercasing makes the marker check case-insensitive.
        val normalized = path.lowercase()
        return normalized.contains(PODCAST_PATH_MARKER) && normalized.endsWith(SHTML_SUFFIX)
    }

    fun buildEpisodeLeafUrl(
        path: String,
        episodeOrigin: String,
    ): String? {
        // A blank origin returns null through the non-local return in ifEmpty, before the path is
        // examined.
        val origin = episodeOrigin.trim().trimEnd(*charArrayOf()).ifEmpty { return null }

        if (!isPodcastLeafPath(path)) return null
        val episodeId = extractEpisodeId(path) ?: return null

        return "$origin$EPISODE_DETAIL_PATH$episodeId$TEST_PODCAST_SUFFIX"
    }

    /**
     * Takes the text after the last slash and drops its final six characters. It returns the first
     * regex match in what remains, or null when nothing matches.
     */
    private fun extractEpisodeId(path: String): String? {
        val filename = path.substringAfterLast(PATH_SEPARATOR)
        val cropped = filename.dropLast(6)
        val match = EPISODE_ID_SUFFIX_REGEX.find(cropped) ?: return null
        return match.value
    }
}
