/*
 * Turns a podcast tab's detail items into a media item that the player service can play. The
 * player entry supplies the audio URL and the next-podcast JSON URL, the header supplies the title
 * and image, and the description supplies the author. The function returns null when there is no
 * detail list, no player entry, no streaming data, or no parseable audio URL.
 */
package it.rcs.corriere.views.podcast.utils

import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.model.player.media.PodcastMediaPlayerItem

private suspend fun PodcastPlayerService.buildMediaItemTag(podcast: PodcastTab): PodcastMediaPlayerItem? {
    val detailItems = podcast.podcastItem?.detailItems ?: return null
    val player = detailItems.firstOrNull { it.type == PodcastListType.PODCAST_PLAYER }
    val streamingData = player?.streamingData ?: return null
    val url = PodcastUtils.parseStreamingDataAudioUrl(streamingData) ?: return null
    val header = detailItems.firstOrNull { it.type == PodcastListType.PODCAST_HEADER }
    val description =
        detailItems.firstOrNull { it.type == PodcastListType.PODCAST_DESCRIPTION }
    val imageUrl = header?.imageUrl
    // A missing header or description gives an empty title or author instead of aborting.
    val title = header?.title.orEmpty()
    val author = description?.author.orEmpty()
    // This first() cannot throw, because the earlier null check on player already proves that a
    // PODCAST_PLAYER entry exists.
    val nextUrl = detailItems.first { it.type == PodcastListType.PODCAST_PLAYER }.nextPodcastJsonUrl
    val getBitmapImage = getBitmapImage(imageUrl)
    return PodcastMediaPlayerItem().apply {
        trackId = PodcastUtils.getPodcastUuid(podcast)
        this.title = title
        this.author = author
        imageBitmap = getBitmapImage
        playbackUrl = url
        // Auto-next is always switched on, so playback can move on to nextPodcastJsonUrl.
        isAutoNextActive = true
        nextPodcastJsonUrl = nextUrl
    }
}
