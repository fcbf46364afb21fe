/*
 * Builds the item the podcast player plays, either from a single detail row or from a whole tab.
 * The row builder copies its fields directly, while the tab builder picks them from the tab's
 * podcast or series detail items by list type. Neither builder sets trackId, playbackUrl or
 * imageBitmap, so those stay null until assigned through the mutable fields.
 */
package it.rcs.corriere.views.podcast.model.player.media

import android.graphics.Bitmap
import it.rcs.corriere.views.podcast.model.PodcastDetailRow
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.model.PodcastTab

data class PodcastMediaPlayerItem (

    // id traccia
    var trackId: String? = null,
    // titolo podcast
    var title: String? = null,
    // autore podcast
    var author: String? = null,
    // url riproduzione contenuto multimediale
    var playbackUrl: String? = null,
    // url immagine podcast
    var imageUrl: String? = null,
    // immagine podcast
    var imageBitmap: Bitmap? = null,
    // url chiamata servizio per recupero prossimo podcast
    var nextPodcastJsonUrl: String? = null,
    // autoplay "reproduce next" toggle
    var isAutoNextActive: Boolean = false

) {

    companion object {

        /**
         * Copies the row's values as they are, so a null in the row stays null here.
         */
        fun build(
            detailRow:PodcastDetailRow,
            isAutoNextActive: Boolean
        ):PodcastMediaPlayerItem =
            PodcastMediaPlayerItem(
                title = detailRow.title,
                author = detailRow.author,
                imageUrl = detailRow.imageUrl,
                nextPodcastJsonUrl = detailRow.nextPodcastJsonUrl,
                isAutoNextActive = isAutoNextActive
            )

        fun build(
            tab: PodcastTab,
            isAutoNextActive: Boolean
        ):PodcastMediaPlayerItem {
            var title:String? = null
            var author:String? = null
            var imageUrl:String? = null
            var nextPodcastJsonUrl:String? = null

            // The podcast item is checked before the series item; when both are null every text
            // field stays null.
            if(tab.podcastItem != null) {
                val podcastHeader = tab.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }
                val podcastDescription = tab.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_DESCRIPTION }
                // Unlike the find calls, first throws NoSuchElementException when detailItems has
                // no PODCAST_PLAYER entry; a null detailItems gives null instead.
                val podcastPlayer = tab.podcastItem?.detailItems?.first { it.type == PodcastListType.PODCAST_PLAYER }
                nextPodcastJsonUrl = podcastPlayer?.nextPodcastJsonUrl
                imageUrl = podcastHeader?.imageUrl
                // Title and author fall back to an empty string when their row is missing, but
                // imageUrl stays null.
                title = podcastHeader?.title ?: ""
                author = podcastDescription?.author ?: ""
            } else if(tab.serieItem != null) {
                // This branch leaves nextPodcastJsonUrl null, so a series tab carries no
                // next-podcast URL.
                val seriesHeader = tab.serieItem?.detailItems?.find { it.type == PodcastListType.SERIES_HEADER }
                imageUrl = seriesHeader?.imageUrl
                title = seriesHeader?.title ?: ""
                author = seriesHeader?.author ?: ""
            }

            return PodcastMediaPlayerItem(
                author = author,
                title = title,
                imageUrl = imageUrl,
                nextPodcastJsonUrl = nextPodcastJsonUrl,
                isAutoNextActive = isAutoNextActive
            )
        }
    }
}
