/*
 * Resolves the media items a car session should play and completes a future with them, the start
 * index and the start position. A non-empty search query goes through the car search use case;
 * otherwise the content type picks between a podcast season, an audio news category, or items
 * built from the request extras. The playbackProgress holder is shared: resolution steps may write
 * it for local items, and setMediaItemsResult reads it last, using 0 when it is null.
 */
package it.rcs.corriere.views.audio

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.SettableFuture
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.views.audio.data.local.entity.ContentType
import it.rcs.corriere.views.audio.utils.idWithoutSuffix
import kotlin.jvm.internal.Ref

/**
 * Computes the [MediaSession.MediaItemsWithStartPosition] for the search query or media item type
 * and completes [result] with it.
 */
internal suspend fun AutoSessionCallback.setMediaItemsResult(
    searchQuery: String?,
    result: SettableFuture<MediaSession.MediaItemsWithStartPosition>,
    episodeIndex: Int,
    playbackProgress: Ref.ObjectRef<Long?>,
    mediaItemType: ContentType?,
    mediaItem: MediaItem,
    isLocalItem: Boolean
) {
    val finalMediaItems = if (!searchQuery.isNullOrEmpty()) {
        // Only a trailing "sul corriere.it" is removed; a query that does not end with it is
        // searched unchanged.
        val cleanQuery = searchQuery.removeSuffix("sul corriere.it")
        val items = audioCarSearchUseCase.searchBy(cleanQuery)
        AnalyticsTracker.get().trackAppCarSearch(context)
        items
    } else {
        resolveMediaItems(mediaItemType, mediaItem, isLocalItem, playbackProgress)
    }

    // This runs after resolution because resolveMediaItems may have written playbackProgress just
    // before it is read here.
    result.set(
        MediaSession.MediaItemsWithStartPosition(
            finalMediaItems.toMutableList(),
            episodeIndex,
            playbackProgress.element ?: 0L
        )
    )
}

private suspend fun AutoSessionCallback.resolveMediaItems(
    mediaItemType: ContentType?,
    mediaItem: MediaItem,
    isLocalItem: Boolean,
    playbackProgress: Ref.ObjectRef<Long?>
): List<MediaItem> {
    return when (mediaItemType) {
        ContentType.PODCAST, ContentType.PODCAST_RECURRING -> {
            // The series id and season id are read from the same extras; if either is missing, or
            // the season lookup returns null, a single item is played instead.
            val serieId =
                mediaItem.requestMetadata.extras?.let { bundle ->
                    getMetadataAndUriFromExtras(bundle)
                }?.serieId ?: return buildSingleItemList(mediaItem, isLocalItem, playbackProgress)
            val seasonId = mediaItem.requestMetadata.extras?.let { getMetadataAndUriFromExtras(it) }?.seasonId
                    ?: return buildSingleItemList(mediaItem, isLocalItem, playbackProgress)

            podcastUseCase.getSeasonMediaPlayableItemsForPlayer(serieId, seasonId)
                    ?: return buildSingleItemList(mediaItem, isLocalItem, playbackProgress)
        }
        ContentType.AUDIO_NEWS -> {
            val category = mediaItem.requestMetadata.extras?.let { bundle ->
                getMetadataAndUriFromExtras(bundle)
            }?.category ?: return buildMediaItemListFromBundle(mediaItem)

            // At most 30 news items are requested for the category; a null result falls back to
            // building the item from the extras.
            getAudioNewsByCategoryUseCase.getAudioNewsByCategory(
                category,
                30,
                isAndroidAuto = true
            ) ?: return buildMediaItemListFromBundle(mediaItem)
        }
        else -> {
            // Progress is restored only for local items; otherwise the holder keeps the value the
            // caller passed in.
            if (isLocalItem) {
                playbackProgress.element = mediaItem.requestMetadata.extras?.let { bundle ->
                    getMetadataAndUriFromExtras(bundle)
                }?.playbackProgress
            }
            buildMediaItemListFromBundle(mediaItem)
        }
    }
}

/**
 * Builds a single playable item from the request extras, or loads the episode by id when there are no extras.
 */
private suspend fun AutoSessionCallback.buildSingleItemList(
    mediaItem: MediaItem,
    isLocalItem: Boolean,
    playbackProgress: Ref.ObjectRef<Long?>
): List<MediaItem> {
    val bundle = mediaItem.requestMetadata.extras
    return if (bundle != null) {
        buildList {
            buildPlayableItemFromBundle(bundle, mediaItem.mediaId)?.let {
                add(it)
            }
            if (isLocalItem) {
                playbackProgress.element =
                        getMetadataAndUriFromExtras(bundle)?.playbackProgress
            }
        }
    } else {
        buildList {
            // Without extras the episode is loaded by its id with the suffix removed; a null
            // result gives an empty list.
            podcastUseCase.getEpisodePlayableMediaItem(mediaItem.idWithoutSuffix())?.let {
                add(it)
            }
        }
    }
}
