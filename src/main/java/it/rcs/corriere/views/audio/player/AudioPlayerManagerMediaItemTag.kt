/*
 * Builds a player tag for a podcast tab from the player, header and description entries in its
 * detail items. Only the player entry and its parsed streaming audio are required: if either is
 * missing, the function returns null. Header and description fall back to empty text. The header
 * image goes through getBitmapImage before the tag is filled, with auto-next switched on.
 */
package it.rcs.corriere.views.audio.player

import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.audio.utils.PodcastUtils

suspend fun AudioPlayerManager.buildMediaItemTag(
    podcastTab: PodcastTab,
): PodcastMediaPlayerItem? {
    val podcastItem = podcastTab.podcastItem ?: return null

    val playerItem = podcastItem.detailItems.find {
        it.type == PodcastListType.PODCAST_PLAYER
    } ?: return null

    val streamingData = playerItem.streamingData ?: return null
    // A null parse result stops the build, because no tag is made without a playback URL.
    val streamingDataAudios = PodcastUtils.parseStreamingDataAudioUrl(streamingData) ?: return null

    val headerItem = podcastItem.detailItems.find {
        it.type == PodcastListType.PODCAST_HEADER
    }

    val descriptionItem = podcastItem.detailItems.find {
        it.type == PodcastListType.PODCAST_DESCRIPTION
    }

    val image = headerItem?.imageUrl
    val title = headerItem?.title ?: ""
    val author = descriptionItem?.author ?: ""
    val nextJson = playerItem.nextPodcastJsonUrl
    val bitmap = getBitmapImage(image)

    return PodcastMediaPlayerItem().apply {
        trackId = PodcastUtils.getPodcastUuid(podcastTab)
        this.title = title
        this.author = author
        this.imageBitmap = bitmap
        this.playbackUrl = streamingDataAudios.playbackUrl
        this.isAutoNextActive = true
        this.nextPodcastJsonUrl = nextJson
    }
}
