package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

/**
 * Where a playback queue is loaded from.
 *
 * - [Series] → a podcast series feed.
 * - [SeeAll] → a "See all" episode list.
 */
sealed interface AudioQueueSource {
  val url: String

  data class Series(
    override val url: String,
    val onScreenFallback: AudioFeedEntry.SeriesEpisodes? = null,
  ) : AudioQueueSource

  data class SeeAll(override val url: String) : AudioQueueSource
}
