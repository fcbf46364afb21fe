/*
 * Builds the detail URL for a search hit based on its content type. Podcasts use a fixed host and
 * path, passed through the episode URL normalizer. Audio news use the configured base URL.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.usecase

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchContentType
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.feed.usecase.PodcastEpisodeUrlNormalizer

/** Costruisce l'URL foglia per podcast e audio news. */
class ResolveAudioSearchLeafUrlUseCase(
    private val appCarAudioBaseUrl: String,
    private val podcastUrlNormalizer: PodcastEpisodeUrlNormalizer = PodcastEpisodeUrlNormalizer(),
) {
    operator fun invoke(item: AudioSearchItem): String = when (item.contentType) {
        AudioSearchContentType.PODCAST -> podcastLeafUrl(item.id)
        AudioSearchContentType.AUDIO_NEWS ->
            "${appCarAudioBaseUrl.trimEnd('/')}$AUDIO_NEWS_DETAIL_PATH${item.id}"
    }

    /**
     * When the normalizer returns null, the unnormalized URL is used.
     */
    private fun podcastLeafUrl(id: String): String =
        podcastUrlNormalizer.normalize("${HTTPS_PREFIX}www.publisher.example$PODCAST_DETAIL_PATH$id")
            ?: "${HTTPS_PREFIX}www.publisher.example$PODCAST_DETAIL_PATH$id"

    private companion object {
        const val HTTPS_PREFIX = "https://"
        const val PODCAST_DETAIL_PATH = "/podcast/app/detail/"
        const val AUDIO_NEWS_DETAIL_PATH =
            "/audioArticleManager/audio-podcast-article/app/audionews/detail/"
        const val PATH_SEPARATOR = '/'
    }
}
