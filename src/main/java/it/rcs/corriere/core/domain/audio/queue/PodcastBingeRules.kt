package it.rcs.corriere.core.domain.audio.queue

import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity
import it.rcs.corriere.core.domain.feed.audio.model.PodcastEpisodeClassifier

/**
 * Podcast-binge ordering rules for a playback queue.
 *
 * When the queue is made only of episodes of a single series and that series is
 * *continuous*:
 *
 * - The item at the start index is moved to the front, the others follow in
 *   their original order.
 * - The queue then starts at index 0.
 *
 * Otherwise the caller's [items] / [startIndex] pass through untouched.
 *
 * The rules key off an explicit per-item [BingeCandidate] mapping ([describe]).
 */
object PodcastBingeRules {

  /**
   * Apply podcast-binge ordering to a queue.
   *
   * @param items          the queue items, in their original order.
   * @param startIndex     index of the item the queue should start on.
   * @param knownContinuity the continuity supplied by the caller, if known; when
   *                       `null` it is inferred from the episode-number labels.
   * @param describe       maps a queue item to its [BingeCandidate] view.
   * @return [BingeQueue] with the start item moved to the front and
   *   `startIndex = 0` when binge applies, otherwise the inputs unchanged.
   */
  fun <T> apply(
    items: List<T>,
    startIndex: Int,
    knownContinuity: PodcastContinuity? = null,
    describe: (T) -> BingeCandidate,
  ): BingeQueue<T> {
    // Nothing to reorder with fewer than two items or when the start item is already first.
    if (items.size < 2 || startIndex !in 1..items.lastIndex) {
      return BingeQueue(items, startIndex)
    }

    val candidates = items.map(describe)

    if (!isSingleSeriesQueue(candidates)) return BingeQueue(items, startIndex)
    if (continuityOf(candidates, knownContinuity) != PodcastContinuity.CONTINUOUS) {
      return BingeQueue(items, startIndex)
    }

    // Lift the start episode to the front; keep the rest in their original order.
    val reordered = buildList(items.size) {
      add(items[startIndex])
      items.forEachIndexed { i, item -> if (i != startIndex) add(item) }
    }
    return BingeQueue(reordered, 0)
  }

  /**
   * True when the queue is non-empty and every item is a podcast episode of
   * the SAME non-blank series (keyed by canonical series URL).
   */
  fun isSingleSeriesQueue(candidates: List<BingeCandidate>): Boolean {
    // Every item must be a podcast episode ...
    if (candidates.isEmpty() || !candidates.all { it.isPodcastEpisode }) return false
    // ... all with a non-blank parent series url, keyed by its canonical form
    // (URLs that are not series URLs are kept as they are).
    val seriesUrls = candidates.map { candidate ->
      candidate.parentSeriesUrl?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?.let(PodcastSeriesUrl::canonicalize)
    }
    if (seriesUrls.any { it == null }) return false
    // ... and all the same series.
    return seriesUrls.toSet().size == 1
  }

  /**
   * The continuity to use for gating: the caller-supplied [knownContinuity]
   * when present, else inferred from the candidates' episode-number labels.
   */
  fun continuityOf(
    candidates: List<BingeCandidate>,
    knownContinuity: PodcastContinuity? = null,
  ): PodcastContinuity =
    knownContinuity
      ?: PodcastEpisodeClassifier.continuityOf(candidates.asSequence().map { it.episodeNumberLabel })
}
