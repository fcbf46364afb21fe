/*
 * Holds the fields a podcast preview player needs, taken from a series detail row plus ids that
 * the caller supplies. Every property is a nullable mutable var that defaults to null, so an
 * instance can be created empty and filled in later. The companion build is the shortcut for
 * filling it from a SerieDetailRow.
 */
package it.rcs.corriere.views.audio.model.player.view

import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.SerieDetailRow
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem

data class PodcastPlayerPreviewModel(
    var podcastId: String? = null,
    var mediaPlayerItem: PodcastMediaPlayerItem? = null,
    var streamingData: PodcastStreamingData? = null,
    var subscribedOnly: Boolean? = null,
    var title: String? = null,
    var author: String? = null,
    var separator: Boolean? = null,
    var seriesTitle: String? = null,
    var notificationId: String? = null,

    ) {

    companion object {
        /**
         * Copies five fields from detailRow, and takes podcastId, seriesTitle and notificationId
         * from the caller. mediaPlayerItem is not set here and stays null until it is assigned
         * afterwards.
         */
        fun build(podcastId: String?, detailRow: SerieDetailRow, seriesTitle: String?, notificationId: String?): PodcastPlayerPreviewModel {
            return PodcastPlayerPreviewModel(
                podcastId = podcastId,
                streamingData = detailRow.streamingData,
                subscribedOnly = detailRow.subscribedOnly,
                title = detailRow.title,
                author = detailRow.author,
                separator = detailRow.separator,
                seriesTitle = seriesTitle,
                notificationId = notificationId
            )
        }
    }

}
