package it.rcs.corriere.core.audioplayer.queue

import android.util.Log
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.audioplayer.api.toAudioContentType
import it.rcs.corriere.core.domain.audio.queue.AudioSeeAllEpisode
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrl
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.flattenedEpisodes
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKindResolver

/**
 * Builds an `AudioQueue` from a feed [AudioFeedEntry].
 *
 * Per-entry rules:
 * - `PODCAST_HEADER` → single-item queue from `streaming_data.media_url`
 * - `SERIES_EPISODES` / `LIST_VERTICAL_EPISODES` / `LIST_HORIZONTAL_BIG` / `LIST_HORIZONTAL_SMALL` /
 *   `LIST_VERTICAL` → one queue item per available `EPISODE`, in feed order
 * - [AudioCarouselChild.Series] children → dropped
 * - unsupported entry types → empty queue
 * - unavailable items or items without a playable `media_url` → dropped
 *
 * Start index resolution: match `startEpisodeId` with the items' `id`s first; if not found, fall back to the
 * navigation (json) URL via `AudioLeafUrlMatcher`, then to `startMediaUrl`; if nothing matches,
 * `startIndex = 0` and a diagnostic is logged.
 *
 * ### SEE ALL queues
 *
 * For the SEE ALL screen, call [buildSeeAllQueue] instead — it accepts a raw list of [AudioSeeAllEpisode]
 * items and works directly on the parsed episode data.
 */
public class AudioQueueBuilder {

    public fun buildAudioQueue(
        entry: AudioFeedEntry,
        startEpisodeId: String?,
        startJsonUrl: String? = null,
        leafSeriesUrl: String? = null,
        leafContentKind: AudioContentKind? = null,
        startMediaUrl: String? = null,
    ): AudioQueueResult {
        // PODCAST_HEADER drops every start hint, so the result is always startIndex 0 with
        // isStartFound true; the requested id is only logged.
        if (entry is AudioFeedEntry.PodcastHeader) {
            logHeaderStartMismatch(entry, startEpisodeId)
            val headerCandidates = buildFromPodcastHeader(
                entry = entry,
                leafSeriesUrl = leafSeriesUrl,
                leafContentKind = leafContentKind,
            )
            return headerCandidates.toQueueResult(
                startEpisodeId = null,
                startJsonUrl = null,
            )
        }

        // Each list type keeps feed order. An unsupported type gives an empty queue, and if a
        // start hint was passed, isStartFound is false but no "not in queue" line is logged.
        val candidates = when (entry) {
            is AudioFeedEntry.SeriesEpisodes -> buildFromSeriesEpisodes(entry)
            is AudioFeedEntry.ListVerticalEpisodes -> buildFromVerticalEpisodes(entry)
            is AudioFeedEntry.ListHorizontalBig -> buildFromCarouselChildren(entry.children)
            is AudioFeedEntry.ListHorizontalSmall -> buildFromCarouselChildren(entry.children)
            is AudioFeedEntry.ListVertical -> buildFromCarouselChildren(entry.children)
            else -> {
                Log.d(TAG, "Unsupported entry type ${entry::class.simpleName}, empty queue")
                emptyList()
            }
        }
        return candidates.toQueueResult(
            startEpisodeId = startEpisodeId,
            startJsonUrl = startJsonUrl,
            startMediaUrl = startMediaUrl,
        )
    }

    /**
     * Row and Card are mapped identically. No startMediaUrl is taken, so the start is matched only
     * by id or json url.
     */
    public fun buildSeeAllQueue(
        episodes: List<AudioSeeAllEpisode>,
        startEpisodeId: String?,
        startJsonUrl: String? = null,
    ): AudioQueueResult =
        episodes.mapNotNull { episode ->
            when (episode) {
                is AudioSeeAllEpisode.Row ->
                    episode.episode.toQueueCandidateOrNull(contentTypeOf(episode.episode.contentUrl))
                is AudioSeeAllEpisode.Card ->
                    episode.episode.toQueueCandidateOrNull(contentTypeOf(episode.episode.contentUrl))
            }
        }.toQueueResult(
            startEpisodeId = startEpisodeId,
            startJsonUrl = startJsonUrl,
        )

    /**
     * The content type comes from the item's detail URL, not from the entry type. This lets one
     * mixed list queue both episodes and other kinds.
     */
    internal fun contentTypeOf(detailUrl: String?): AudioContentType =
        AudioContentKindResolver.resolve(detailUrl).toAudioContentType()

    private fun buildFromSeriesEpisodes(
        entry: AudioFeedEntry.SeriesEpisodes,
    ): List<QueueCandidate> =
        entry.flattenedEpisodes().mapNotNull { it.toQueueCandidateOrNull(contentTypeOf(it.contentUrl)) }

    private fun buildFromVerticalEpisodes(
        entry: AudioFeedEntry.ListVerticalEpisodes,
    ): List<QueueCandidate> =
        entry.episodes.mapNotNull { it.toQueueCandidateOrNull(contentTypeOf(it.contentUrl)) }

    /**
     * Returning null lets mapNotNull drop SERIE children while the remaining episodes keep their
     * relative order.
     */
    private fun buildFromCarouselChildren(children: List<AudioCarouselChild>): List<QueueCandidate> =
        children.mapNotNull { child ->
            when (child) {
                is AudioCarouselChild.Episode -> child.toQueueCandidateOrNull(contentTypeOf(child.contentUrl))
                is AudioCarouselChild.Series -> {
                    // SERIE carousel children are not queued.
                    Log.d(TAG, "Dropping SERIE child id=${child.id} from queue (RF-05)")
                    null
                }
            }
        }

    /**
     * Maps `PODCAST_HEADER` to a single-item queue. Uses `streaming_data.media_url` as `mediaUrl`;
     * a missing or blank `media_url` → empty queue.
     */
    private fun buildFromPodcastHeader(
        entry: AudioFeedEntry.PodcastHeader,
        leafSeriesUrl: String?,
        leafContentKind: AudioContentKind?,
    ): List<QueueCandidate> {
        // A blank media_url counts as missing, the same rule the episode converters apply.
        val mediaUrl = entry.streamingData?.mediaUrl?.takeIf { it.isNotBlank() }
        if (mediaUrl == null) {
            Log.d(TAG, "PODCAST_HEADER id=${entry.id} has no media_url, empty queue (RF-08)")
            return emptyList()
        }
        val item = AudioQueueItem(
            id = entry.id,
            title = entry.title,
            author = null,
            artworkUrl = entry.imageUrl,
            mediaUrl = mediaUrl,
            durationMs = null,
            parentSeriesId = entry.parentSeriesId,
            parentSeriesUrl = resolveHeaderSeriesUrl(leafSeriesUrl, entry.allEpisodesUrl),
            priceType = entry.priceType,
            contentType = (leafContentKind ?: AudioContentKind.PODCAST_EPISODE).toAudioContentType(),
            episodeNumberLabel = entry.episodeNumberLabel,
        )
        // PODCAST_HEADER: no navigation url for start-item matching.
        return listOf(QueueCandidate(item, jsonUrl = null))
    }

    /**
     * Only a non-blank id that differs from the header id is worth logging. A matching or absent
     * id is the normal case.
     */
    private fun logHeaderStartMismatch(entry: AudioFeedEntry.PodcastHeader, startEpisodeId: String?) {
        if (!startEpisodeId.isNullOrBlank() && startEpisodeId != entry.id) {
            Log.d(
                TAG,
                "PODCAST_HEADER id=${entry.id} ignores requested start id=$startEpisodeId",
            )
        }
    }

    /**
     * leafSeriesUrl is listed before allEpisodesUrl, so the leaf's URL is offered first.
     */
    private fun resolveHeaderSeriesUrl(leafSeriesUrl: String?, allEpisodesUrl: String?): String? =
        PodcastSeriesUrl.firstCanonical(listOf(leafSeriesUrl, allEpisodesUrl))

    private companion object {
        const val TAG = "AudioQueueBuilder"
    }
}
