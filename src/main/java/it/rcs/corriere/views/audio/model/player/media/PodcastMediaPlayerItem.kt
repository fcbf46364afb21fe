/*
 * Holds the metadata the audio player shows for one track and builds it either from a podcast
 * screen tab or from a single detail row. The tab builder reads the tab's podcast item when
 * present and otherwise falls back to its series header. The row builder copies the row's fields
 * straight across. Neither builder sets track id, playback URL, duration, bitmap or published
 * date, so those stay null.
 */
package it.rcs.corriere.views.audio.model.player.media

import android.graphics.Bitmap
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastTab

/**
 * Every property is mutable and has a default, so an item can be created partly filled and
 * completed later.
 */
data class PodcastMediaPlayerItem(
    var trackId : String? = null,
    var title : String? = null,
    var author : String? = null,
    var playbackUrl: String? = null,
    var duration : Long? = null,
    var imageUrl : String? = null,
    var imageBitmap: Bitmap? = null,
    var publishedDate : String? = null,
    var nextPodcastJsonUrl : String? = null,
    var isPremium : Boolean = false,
    var isAutoNextActive : Boolean = false,
    var episodeNumberLabel: String? = null,
    var shareUrl : String? = null,
    var isAudioNews: Boolean = false
) {

    companion object {
        fun build(
            tab: PodcastTab,
            isAutoNextActive: Boolean,
            isAudioNews: Boolean
        ): PodcastMediaPlayerItem {
            var title: String? = null
            var author: String? = null
            var imageUrl: String? = null
            var nextPodcastJsonUrl: String? = null
            var isPremium: Boolean = false
            var episodeNumberLabel: String? = null
            var shareUrl: String? = null
            // The series branch runs only when podcastItem is null, because this let block ends in
            // an assignment and so never yields null.
            tab.podcastItem?.let { podcastFullItem ->
                val podcastHeaderData = podcastFullItem.detailItems.firstOrNull { it.type == PodcastListType.PODCAST_HEADER }
                val podcastDescription = podcastFullItem.detailItems.firstOrNull { it.type == PodcastListType.PODCAST_DESCRIPTION }
                // Unlike the header and description lookups, first throws NoSuchElementException
                // when no PODCAST_PLAYER row exists.
                val podcastPlayer = podcastFullItem.detailItems.first { it.type == PodcastListType.PODCAST_PLAYER }
                nextPodcastJsonUrl = podcastPlayer.nextPodcastJsonUrl
                shareUrl = podcastHeaderData?.shareUrl
                imageUrl = podcastHeaderData?.imageUrl
                // Once a podcast item exists, title and author are never null. A missing header
                // gives an empty title, and a missing description row leaves author empty.
                title = podcastHeaderData?.title ?: ""
                author = ""
                podcastDescription?.let {
                    author = it.author ?: ""
                    episodeNumberLabel = it.episodeNumber
                }
                // True when at least one detail item, of any type, is premium.
                isPremium = podcastFullItem.detailItems.firstOrNull { it.isPremium } != null
            } ?: tab.serieItem?.let {serieItem ->
                serieItem.detailItems?.firstOrNull { it.type == PodcastListType.SERIES_HEADER }?.let { serieHeader ->
                    imageUrl = serieHeader.imageUrl
                    title = serieHeader.title ?: ""
                    author = serieHeader.author ?: ""
                    episodeNumberLabel = serieHeader.episodeNumber
                    shareUrl = serieHeader.shareUrl
                    // True when any series detail item is subscribedOnly. Without a SERIES_HEADER,
                    // every field keeps its null or false start value.
                    isPremium = (tab.serieItem?.detailItems?.firstOrNull { it.subscribedOnly } != null)
                }
            }
            return PodcastMediaPlayerItem(
                title = title,
                author = author,
                imageUrl = imageUrl,
                nextPodcastJsonUrl = nextPodcastJsonUrl,
                isPremium = isPremium,
                isAutoNextActive = isAutoNextActive,
                episodeNumberLabel = episodeNumberLabel,
                shareUrl = shareUrl,
                isAudioNews = isAudioNews
            )
        }

        fun build(
            detailRow: PodcastDetailRow,
            isAutoNextActive: Boolean
        ): PodcastMediaPlayerItem {
            return PodcastMediaPlayerItem(
                title = detailRow.title,
                author = detailRow.author,
                imageUrl = detailRow.imageUrl,
                nextPodcastJsonUrl = detailRow.nextPodcastJsonUrl,
                isPremium = detailRow.isPremium,
                isAutoNextActive = isAutoNextActive,
                episodeNumberLabel = detailRow.episodeNumber,
                shareUrl = detailRow.shareUrl,
                isAudioNews = detailRow.jsonUrl?.contains("/audionews") == true
            )
        }
    }


}
