package it.rcs.corriere.core.domain.tracking.audio

import java.net.URI

/**
 * Resolves whether an audio item is an audio article or a podcast episode from its
 * leaf URL. Only URLs on the audio-article-manager hosts with an `audionews` path
 * segment are audio articles; anything else (or a missing / unparseable URL)
 * resolves to [AudioContentKind.PODCAST_EPISODE].
 */
object AudioContentKindResolver {

    private const val PATH_SEPARATOR = '/'

    /**
     * Returns the content kind for [leafUrl]. A `null` or unparseable URL resolves
     * to [AudioContentKind.PODCAST_EPISODE].
     */
    fun resolve(leafUrl: String?): AudioContentKind = if (isAudioArticleUrl(leafUrl)) {
        AudioContentKind.AUDIO_ARTICLE
    } else {
        AudioContentKind.PODCAST_EPISODE
    }

    private fun isAudioArticleUrl(leafUrl: String?): Boolean {
        // A blank or whitespace-only URL is rejected before parsing and resolves to a podcast
        // episode.
        val trimmed = leafUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return false
        val uri = runCatching { URI(trimmed) }.getOrNull() ?: return false
        // A relative or host-less URI has a null host, which equals neither name, so it resolves
        // to a podcast.
        if (!uri.host.equals("audio-article-manager.news.example", ignoreCase = true) &&
            !uri.host.equals("dev-audio-article-manager.news.example", ignoreCase = true)
        ) return false

        // On these hosts an `audionews` path segment marks an audio article.
        val segments = uri.path?.split(PATH_SEPARATOR) ?: emptyList()
        // Only an exact segment matches, ignoring case: "/AudioNews/x" matches, "/audionews2/x"
        // does not.
        return segments.any { it.equals("audionews", ignoreCase = true) }
    }
}
