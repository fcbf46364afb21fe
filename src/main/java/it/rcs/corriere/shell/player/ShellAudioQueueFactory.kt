package it.rcs.corriere.shell.player

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.audioplayer.api.toAudioContentType
import it.rcs.corriere.core.audioplayer.queue.AudioQueueBuilder
import it.rcs.corriere.core.domain.article.model.toPlayableId
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.audio.queue.AudioSeeAllEpisode
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind

/** Same log tag as the queue helpers in ShellAudioQueueFactoryKt.kt. */
private const val TAG = "ShellAudioQueueFactory"

/**
 * Builds a ShellAudioQueue from a PlayAudioRequest.
 *
 * The queue itself comes from core-audio-player's `AudioQueueBuilder`; this factory
 * maps each request shape onto the right builder call and wraps the result with
 * the tracking maps for its items. Series queues are put into listening order;
 * see `inListeningOrder`.
 */
class ShellAudioQueueFactory(private val queueBuilder: AudioQueueBuilder) {

    /**
     * As an expression, this when must cover every PlayAudioRequest subtype, so adding one breaks
     * compilation until it is handled here.
     */
    fun build(request: PlayAudioRequest): ShellAudioQueue = when (request) {
        is PlayAudioRequest.FromAudioFeedEntry -> buildFromFeedEntry(request)
        is PlayAudioRequest.FromArticlePodcast -> buildFromArticlePodcast(request)
        is PlayAudioRequest.FromSingleAudio -> buildFromSingleAudio(request.content)
        is PlayAudioRequest.FromRemoteQueue -> buildRemoteStartEpisode(request)
    }

    /**
     * The series queue a [PlayAudioRequest.FromRemoteQueue] resolves to. The start
     * index is located by episode id/jsonUrl; null when no playable start is found.
     */
    fun buildSeriesQueue(
        request: PlayAudioRequest.FromRemoteQueue,
        series: AudioFeedEntry.SeriesEpisodes,
    ): ShellAudioQueue? {
        val result = queueBuilder.buildAudioQueue(
            entry = series,
            startEpisodeId = request.startEpisodeId,
            startJsonUrl = request.startJsonUrl,
        )
        // The tracking lambda gets the id of the start item, read before any reordering.
        return result.toRemoteShellQueueOrNull(series.continuity) { id ->
            QueueItemTracking.ofSeriesQueue(series, result.queue, id, request.fallback, request.tracking)
        }
    }

    /**
     * The full series queue for a podcast opened from an article page, started at
     * the article's media url. Null when the article has no media url or the
     * series holds no playable start.
     */
    fun buildArticleSeriesQueue(
        request: PlayAudioRequest.FromArticlePodcast,
        series: AudioFeedEntry.SeriesEpisodes,
    ): ShellAudioQueue? {
        // A blank media url counts as absent, so it cannot act as a start match.
        val mediaUrl = request.audio.mediaUrl?.takeIf { it.isNotBlank() }
        if (mediaUrl == null) {
            Log.w(TAG, "Article podcast without media url, no series queue")
            return null
        }

        val result = queueBuilder.buildAudioQueue(
            entry = series,
            startEpisodeId = null,
            startJsonUrl = null,
            startMediaUrl = mediaUrl,
        )
        return result.toRemoteShellQueueOrNull(series.continuity) {
            // Article series tracking does not depend on which item starts.
            QueueItemTracking.ofArticleSeriesQueue(series, result.queue)
        }
    }

    /**
     * The series queue for a podcast tapped on a feed screen, built from the
     * on-screen entry and started at the episode the request addresses.
     */
    fun buildOnScreenSeriesQueue(
        request: PlayAudioRequest.FromRemoteQueue,
        onScreen: AudioFeedEntry.SeriesEpisodes,
    ): ShellAudioQueue? {
        val entry: AudioFeedEntry = onScreen
        val result = queueBuilder.buildAudioQueue(
            entry = entry,
            startEpisodeId = request.startEpisodeId,
            startJsonUrl = request.startJsonUrl,
        )
        return result.toRemoteShellQueueOrNull(onScreen.continuity) {
            QueueItemTracking.ofFeedEntry(entry, result.queue, request.tracking)
        }
    }

    /**
     * The "See All" grid's queue, started at the episode the request addresses.
     */
    fun buildSeeAllQueue(
        request: PlayAudioRequest.FromRemoteQueue,
        episodes: List<AudioSeeAllEpisode>,
    ): ShellAudioQueue? {
        val result = queueBuilder.buildSeeAllQueue(
            episodes = episodes,
            startEpisodeId = request.startEpisodeId,
            startJsonUrl = request.startJsonUrl,
        )
        // See All episodes carry no series continuity, so none is passed to the ordering rules.
        return result.toRemoteShellQueueOrNull(knownContinuity = null) { id ->
            QueueItemTracking.ofSeeAllQueue(episodes, result.queue, id, request.fallback, request.tracking)
        }
    }

    /**
     * A remote "start this episode": plays the resolved start episode alone. No
     * playable start episode in the fallback gives an empty queue.
     */
    private fun buildRemoteStartEpisode(request: PlayAudioRequest.FromRemoteQueue): ShellAudioQueue {
        val fallback = request.fallback
        // Builds the full fallback queue only to pick its start item; the rest is discarded.
        val item = queueBuilder.buildAudioQueue(
            entry = fallback,
            startEpisodeId = request.startEpisodeId,
            startJsonUrl = request.startJsonUrl,
            leafSeriesUrl = (request.source as? AudioQueueSource.Series)?.url,
            leafContentKind = request.tracking.contentKind,
        ).let { result -> if (result.isStartFound) result.queue.items.getOrNull(result.startIndex) else null }
        if (item == null) {
            Log.w(
                TAG,
                "No playable start episode (id=${request.startEpisodeId} url=${request.startJsonUrl}) in " +
                    "${fallback::class.simpleName} fallback, empty queue",
            )
            // The empty queue still uses startIndex 0, as every empty result in this factory does.
            return ShellAudioQueue(AudioQueue.EMPTY, startIndex = 0)
        }

        return remoteStartEpisode(request, item)
    }

    /**
     * A one-item queue of [item].
     */
    private fun remoteStartEpisode(
        request: PlayAudioRequest.FromRemoteQueue,
        item: AudioQueueItem,
    ): ShellAudioQueue {
        // A remote series episode plays alone, typed and tracked as a podcast episode.
        val isSeriesEpisode = request.source is AudioQueueSource.Series
        // The series episode is retyped to match the tracking kind set below. Non-series items
        // keep their own type.
        val episode =
            if (isSeriesEpisode) item.copy(contentType = AudioContentType.PODCAST_EPISODE) else item
        val queue = AudioQueue(items = listOf(episode))
        val tracking = QueueItemTracking.ofFeedEntry(request.fallback, queue, request.tracking)
        return ShellAudioQueue(
            queue = queue,
            startIndex = 0,
            tracking =
            if (isSeriesEpisode) {
                // Replaces only contentKinds, so the item id maps solely to PODCAST_EPISODE. The
                // other maps built by ofFeedEntry are kept.
                tracking.copy(
                    contentKinds =
                    mapOf(item.id to AudioContentKind.PODCAST_EPISODE),
                )
            } else {
                tracking
            },
        )
    }

    /** A feed-surfaced audio item gets the queue built from its entry. */
    private fun buildFromFeedEntry(request: PlayAudioRequest.FromAudioFeedEntry): ShellAudioQueue {
        val queue = queueBuilder.buildAudioQueue(
            entry = request.entry,
            startEpisodeId = request.startEpisodeId,
            leafContentKind = request.tracking.contentKind,
        )

        // An unplayable start gives an empty queue, rather than playback from some other item.
        if (!queue.isStartFound) {
            Log.w(
                TAG,
                "Start id=${request.startEpisodeId} not playable in ${request.entry::class.simpleName}, " +
                    "request dropped",
            )
            return ShellAudioQueue(AudioQueue.EMPTY, startIndex = 0)
        }

        return ShellAudioQueue(
            queue = queue.queue,
            startIndex = queue.startIndex,
            tracking = QueueItemTracking.ofFeedEntry(request.entry, queue.queue, request.tracking),
        ).inListeningOrder((request.entry as? AudioFeedEntry.SeriesEpisodes)?.continuity)
    }

    /** An article's embedded audio gets a queue of itself. */
    private fun buildFromArticlePodcast(request: PlayAudioRequest.FromArticlePodcast): ShellAudioQueue {
        val content = request.audio
        val contentKind = request.contentKind

        // Without a non-blank media url there is nothing to play: empty queue.
        val mediaUrl = content.mediaUrl?.takeIf { it.isNotBlank() }
        if (mediaUrl == null) {
            Log.d(TAG, "Article podcast has no playable media_url, empty queue (RF-07d)")
            return ShellAudioQueue(AudioQueue.EMPTY, startIndex = 0)
        }

        // With no playable id, the media url becomes the item id. The same id keys the item and
        // all three tracking maps, so they stay aligned.
        val itemId = content.toPlayableId() ?: mediaUrl
        val queue = AudioQueue(
            items = listOf(
                AudioQueueItem(
                    id = itemId,
                    title = content.title.orEmpty(),
                    author = content.author,
                    artworkUrl = content.coverUrl,
                    mediaUrl = mediaUrl,
                    durationMs = null,
                    parentSeriesId = content.seriesId,
                    parentSeriesUrl = null,
                    // The article carries no price type; 0 is the value MediaItemMapper reads
                    // back for an item saved without one.
                    priceType = 0,
                    contentType = contentKind.toAudioContentType(),
                ),
            ),
        )
        val tracking = QueueTrackingMaps(
            webUrls = content.webUrl?.takeIf { it.isNotBlank() }?.let { mapOf(itemId to it) }.orEmpty(),
            publicationDates = content.publicationDate?.takeIf { it.isNotBlank() }?.let { mapOf(itemId to it) }.orEmpty(),
            contentKinds = mapOf(itemId to contentKind),
        )

        return ShellAudioQueue(queue, startIndex = 0, tracking = tracking)
    }

    /**
     * A single audio content gets a queue of itself: the request already carries
     * the resolved player content, so the item is built directly from it.
     */
    private fun buildFromSingleAudio(content: PlayableAudioContent): ShellAudioQueue {
        // A blank media url is treated as unplayable, the same as a missing one.
        val mediaUrl = content.mediaUrl.takeIf { it.isNotBlank() }
        if (mediaUrl == null) {
            Log.d(TAG, "Single audio content has no playable media_url, empty queue (RF-07e)")
            return ShellAudioQueue(AudioQueue.EMPTY, startIndex = 0)
        }

        val item = AudioQueueItem(
            id = content.id,
            title = content.title,
            author = content.author,
            artworkUrl = content.artworkUrl,
            mediaUrl = mediaUrl,
            durationMs = null,
            parentSeriesId = null,
            parentSeriesUrl = null,
            priceType = content.priceType,
            contentType = content.contentType.toAudioContentType(),
        )
        return ShellAudioQueue(
            queue = AudioQueue(items = listOf(item)),
            startIndex = 0,
            tracking = QueueTrackingMaps(contentKinds = mapOf(content.id to QueueItemTracking.kindOf(content))),
        )
    }
}
