package it.rcs.corriere.core.audioplayer.service.auto

import android.util.Log
import androidx.media3.common.MediaItem
import it.rcs.corriere.core.domain.audio.queue.BingeCandidate
import it.rcs.corriere.core.domain.audio.queue.PodcastBingeRules
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity

private const val AUTO_QUEUE_TAG = "AudioBrowseTree"

/**
 * Reorders [queue] through [PodcastBingeRules] and maps the result to the media items to play,
 * together with the index of the start episode inside the new ordering.
 */
internal fun inAutoListeningOrder(
    queue: List<PlayableEpisode>,
    startIndex: Int,
    knownContinuity: PodcastContinuity?,
): AutoPlaybackQueue {
    val binge = PodcastBingeRules.apply(queue, startIndex, knownContinuity) { (item: EpisodeItem) ->
        BingeCandidate(
            true,
            item.parentSeriesUrl,
            item.episodeNumberLabel,
        )
    }
    if (binge.startIndex != startIndex) {
        Log.d(AUTO_QUEUE_TAG, "Continuous series queue reordered: start episode moved to the head")
    }
    val mediaItems: List<MediaItem> = binge.items.map { it.mediaItem }
    // The start index comes from the reordered result, since the caller's index would point at the
    // wrong episode once the order changes.
    return AutoPlaybackQueue(items = mediaItems, startIndex = binge.startIndex)
}
