/*
 * Holds the state a full podcast player needs, built from a single podcast detail row. Besides the
 * fields shared with the preview model, it carries availability, a transcription and JSON URLs for
 * the previous and next podcast. Unlike the preview model, it has no series title. All of these
 * are nullable mutable vars that default to null.
 */
package it.rcs.corriere.views.audio.model.player.view

import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem

/**
 * As a data class, its equals, hashCode and copy() cover all twelve constructor properties,
 * including the mutable mediaPlayerItem.
 */
data class PodcastPlayerViewModel(
    var podcastId: String? = null,
    var mediaPlayerItem: PodcastMediaPlayerItem? = null,
    var streamingData: PodcastStreamingData? = null,
    var subscribedOnly: Boolean? = null,
    var isAvailable: Boolean? = null,
    var previousPodcastJsonUrl: String? = null,
    var nextPodcastJsonUrl: String? = null,
    var title: String? = null,
    var author: String? = null,
    var transcription: String? = null,
    var separator: Boolean? = null,
    var notificationId: String? = null,

    ) {

    companion object {
        /**
         * Copies nine fields straight from detailRow, and takes only podcastId and notificationId
         * from the caller. mediaPlayerItem is left null until it is assigned afterwards.
         */
        fun build(podcastId: String?, detailRow: PodcastDetailRow, notificationId: String?): PodcastPlayerViewModel {
            return PodcastPlayerViewModel(
                podcastId = podcastId,
                streamingData = detailRow.streamingData,
                subscribedOnly = detailRow.subscribedOnly,
                isAvailable = detailRow.isAvailable,
                previousPodcastJsonUrl = detailRow.previousPodcastJsonUrl,
                nextPodcastJsonUrl = detailRow.nextPodcastJsonUrl,
                title = detailRow.title,
                author = detailRow.author,
                transcription = detailRow.transcription,
                separator = detailRow.separator,
                notificationId = notificationId
            )
        }
    }

}
