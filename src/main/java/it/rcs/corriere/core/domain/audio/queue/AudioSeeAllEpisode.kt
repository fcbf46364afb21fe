package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem

/** A single episode entry of a "See all" list. */
sealed interface AudioSeeAllEpisode {
  val id: String

  /** Episode backed by a carousel card. */
  data class Card(val episode: AudioCarouselChild.Episode) : AudioSeeAllEpisode {
    override val id: String get() = episode.id
  }

  /** Episode backed by an [EpisodeItem] row. */
  data class Row(val episode: EpisodeItem) : AudioSeeAllEpisode {
    override val id: String get() = episode.id
  }
}
