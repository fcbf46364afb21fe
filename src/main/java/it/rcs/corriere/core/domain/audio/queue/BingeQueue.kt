package it.rcs.corriere.core.domain.audio.queue

/**
 * The result of applying [PodcastBingeRules] to a queue.
 *
 * @property items queue ready to feed the player.
 * @property startIndex index of the item the queue should start on.
 */
data class BingeQueue<T>(
  val items: List<T>,
  val startIndex: Int,
)
