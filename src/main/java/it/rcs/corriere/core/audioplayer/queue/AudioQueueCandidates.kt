/*
 * Turns feed episodes into queue candidates and turns a candidate list into an AudioQueueResult
 * with a start index. Both toQueueCandidateOrNull extensions drop items through
 * playableMediaUrlOrNull and keep the episode's content URL beside the item so the start item can
 * be matched later. toQueueResult looks for the start item by id, then by json URL key, then by
 * media URL, and falls back to index 0.
 */
package it.rcs.corriere.core.audioplayer.queue

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.domain.audio.queue.AudioLeafUrlMatcher
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem

private const val TAG = "AudioQueueBuilder"
private const val MILLIS_PER_SECOND = 1_000L

/**
 * Converts [this] episode to a queue candidate, or `null` if it is marked unavailable or lacks a playable
 * `media_url`.
 */
internal fun EpisodeItem.toQueueCandidateOrNull(contentType: AudioContentType): QueueCandidate? {
    // Availability is checked before the URL, so an unavailable episode is dropped even when it
    // has a media URL.
    val mediaUrl = playableMediaUrlOrNull(
        id = id,
        isAvailable = isAvailable,
        mediaUrl = streamingData?.mediaUrl,
    ) ?: return null
    // A null title becomes an empty string, and durationMs is seconds times 1000 (90 s gives
    // 90_000 ms); a null duration stays null.
    val item = AudioQueueItem(
        id = id,
        title = title.orEmpty(),
        author = author,
        artworkUrl = imageUrl,
        mediaUrl = mediaUrl,
        durationMs = duration?.let { it.totalSeconds * MILLIS_PER_SECOND },
        parentSeriesId = parentSeriesId,
        parentSeriesUrl = parentSeriesUrl,
        priceType = priceType,
        contentType = contentType,
        episodeNumberLabel = episodeNumberLabel,
    )
    // jsonUrl is kept only on the candidate for start matching; the AudioQueue built later holds
    // just the items.
    return QueueCandidate(item = item, jsonUrl = contentUrl)
}

/** Converts an [AudioCarouselChild.Episode] to a queue candidate, with the same rules as for [EpisodeItem]. */
internal fun AudioCarouselChild.Episode.toQueueCandidateOrNull(contentType: AudioContentType): QueueCandidate? {
    val mediaUrl = playableMediaUrlOrNull(
        id = id,
        isAvailable = isAvailable,
        mediaUrl = streamingData?.mediaUrl,
    ) ?: return null
    val item = AudioQueueItem(
        id = id,
        title = title.orEmpty(),
        author = author,
        artworkUrl = imageUrl,
        mediaUrl = mediaUrl,
        durationMs = duration?.let { it.totalSeconds * MILLIS_PER_SECOND },
        parentSeriesId = parentSeriesId,
        parentSeriesUrl = parentSeriesUrl,
        priceType = priceType,
        contentType = contentType,
        episodeNumberLabel = episodeNumberLabel,
    )
    return QueueCandidate(item = item, jsonUrl = contentUrl)
}

internal fun List<QueueCandidate>.toQueueResult(
    startEpisodeId: String?,
    startJsonUrl: String?,
    startMediaUrl: String? = null,
): AudioQueueResult {
    // Null means no hint matched or no hint was given; the two cases are told apart by
    // hasStartHint.
    val requestedStartIndex = findStartIndex(
        candidates = this,
        startEpisodeId = startEpisodeId,
        startJsonUrl = startJsonUrl,
        startMediaUrl = startMediaUrl,
    )
    // A hint counts only when it is non-blank, so "" or "  " behaves like null.
    val hasStartHint = !startEpisodeId.isNullOrBlank() ||
        !startJsonUrl.isNullOrBlank() ||
        !startMediaUrl.isNullOrBlank()

    // An empty queue with a hint logs nothing here, but still gets isStartFound false below.
    if (requestedStartIndex == null && hasStartHint && isNotEmpty()) {
        Log.d(
            TAG,
            "start id=$startEpisodeId url=$startJsonUrl media=$startMediaUrl not in queue (EC-07)",
        )
    }

    val queue = AudioQueue(items = map { it.item })
    // With hint id "x" not in the queue, the result is startIndex 0 and isStartFound false; with
    // no hint at all it is 0 and true.
    return AudioQueueResult(
        queue = queue,
        startIndex = requestedStartIndex ?: 0,
        isStartFound = requestedStartIndex != null || !hasStartHint,
    )
}

private fun playableMediaUrlOrNull(id: String, isAvailable: Boolean, mediaUrl: String?): String? {
    if (!isAvailable) {
        Log.d(TAG, "Dropping unavailable episode id=$id (DP-05 / EC-10)")
        return null
    }
    // A blank URL such as "  " is treated as missing and the episode is dropped.
    val playable = mediaUrl?.takeIf { it.isNotBlank() }
    if (playable == null) {
        Log.d(TAG, "Dropping episode id=$id with no media_url (RF-08 / EC-01)")
    }
    return playable
}

private fun findStartIndex(
    candidates: List<QueueCandidate>,
    startEpisodeId: String?,
    startJsonUrl: String?,
    startMediaUrl: String?,
): Int? {
    // indexOfFirst means that with duplicate ids the earliest item in feed order wins.
    val byId = startEpisodeId
        ?.takeIf { it.isNotBlank() }
        ?.let { id -> candidates.indexOfFirst { it.item.id == id }.takeIf { it >= 0 } }
    if (byId != null) return byId

    // Both sides go through keyOf, and if the start URL yields a null key the json step is
    // skipped.
    val jsonKey = AudioLeafUrlMatcher.keyOf(startJsonUrl)
    val byJson = jsonKey?.let { key ->
        candidates.indexOfFirst { AudioLeafUrlMatcher.keyOf(it.jsonUrl) == key }.takeIf { it >= 0 }
    }
    if (byJson != null) {
        Log.d(TAG, "Start item matched by json url (id=$startEpisodeId not found)")
        return byJson
    }

    // Media matching is an exact string comparison, tried only when the id and json steps found
    // nothing.
    val mediaUrl = startMediaUrl?.takeIf { it.isNotBlank() } ?: return null
    val byMedia = candidates.indexOfFirst { it.item.mediaUrl == mediaUrl }.takeIf { it >= 0 }
    if (byMedia != null) {
        Log.d(TAG, "Start item matched by media url (id=$startEpisodeId url=$startJsonUrl not found)")
    }
    return byMedia
}
