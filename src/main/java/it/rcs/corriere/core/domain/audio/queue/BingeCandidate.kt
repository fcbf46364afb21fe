package it.rcs.corriere.core.domain.audio.queue

/**
 * Minimal view of a queue item used by [PodcastBingeRules].
 *
 * @property isPodcastEpisode true only for podcast episodes.
 * @property parentSeriesUrl URL of the parent series, if known.
 * @property episodeNumberLabel human-readable episode number ("Ep. 5"), if known.
 */
data class BingeCandidate(
  val isPodcastEpisode: Boolean,
  val parentSeriesUrl: String?,
  val episodeNumberLabel: String?,
)
