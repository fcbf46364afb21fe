package it.rcs.corriere.shell.player

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.audioplayer.queue.AudioQueueResult
import it.rcs.corriere.core.domain.audio.queue.BingeCandidate
import it.rcs.corriere.core.domain.audio.queue.PodcastBingeRules
import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity

/**
 * Shared by the log lines in both this file and the factory class.
 */
private const val TAG = "ShellAudioQueueFactory"

/**
 * The shell queue for this result, in listening order, with the tracking built for
 * the start item's id; null when the queue is empty or no start was found.
 */
internal inline fun AudioQueueResult.toRemoteShellQueueOrNull(
    knownContinuity: PodcastContinuity?,
    tracking: (String) -> QueueTrackingMaps,
): ShellAudioQueue? {
    // Both checks must pass before items[startIndex] is read: an empty queue, or a start that was
    // not found, would make that index invalid.
    if (queue.isEmpty || !isStartFound) return null
    return ShellAudioQueue(
        queue = queue,
        startIndex = startIndex,
        tracking = tracking(queue.items[startIndex].id),
    ).inListeningOrder(knownContinuity)
}

/**
 * Applies [PodcastBingeRules] to the queue; returns this queue unchanged when
 * neither the items nor the start index move.
 */
internal fun ShellAudioQueue.inListeningOrder(knownContinuity: PodcastContinuity?): ShellAudioQueue {
    // Only items typed PODCAST_EPISODE are offered to the rules as series episodes.
    val ordered = PodcastBingeRules.apply(
        items = queue.items,
        startIndex = startIndex,
        knownContinuity = knownContinuity,
    ) { item ->
        BingeCandidate(
            isPodcastEpisode = item.contentType == AudioContentType.PODCAST_EPISODE,
            parentSeriesUrl = item.parentSeriesUrl,
            episodeNumberLabel = item.episodeNumberLabel,
        )
    }
    // List equality is structural. When the rules move nothing, the same instance comes back and
    // no reorder is logged.
    if (ordered.items == queue.items && ordered.startIndex == startIndex) return this
    Log.d(TAG, "Continuous series queue reordered — start episode moved to the head")
    // Only the item order and start index change. The tracking maps are kept as they are, since
    // they are keyed by item id rather than by position.
    return copy(queue = AudioQueue(ordered.items), startIndex = ordered.startIndex)
}
