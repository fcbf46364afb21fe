package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository

/**
 * Resolves the *queue-grade* episode list of a podcast series. Fetches the series URL and returns the
 * first `SeriesEpisodes` container on the page.
 *
 * Returns `null` when no page is returned or the page has no series container.
 */
class ResolvePodcastSeriesQueueUseCase(private val repository: AudioFeedRepository) {

    suspend operator fun invoke(seriesUrl: String?): AudioFeedEntry.SeriesEpisodes? {
        val page = seriesUrl?.let { repository.fetchQueuePage(it) } ?: return null
        // Only the first series container is used; later ones are ignored, and a page without one
        // yields null.
        return page.entries.filterIsInstance<AudioFeedEntry.SeriesEpisodes>().firstOrNull()
    }
}
