/*
 * Holds the state a podcast player screen works from, as one mutable data class whose twelve
 * properties all default to null. The companion factory fills it from a PodcastDetailRow plus a
 * podcast id and a notification id, so the detail row's fields reach the player through a single
 * copy step.
 */
package it.rcs.corriere.views.podcast.model.player.view

import it.rcs.corriere.views.podcast.model.PodcastDetailRow
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.player.media.PodcastMediaPlayerItem

/**
 * Every property is a nullable var, so each Boolean flag has three states, with null meaning not
 * set. The generated equals, hashCode and copy cover all twelve properties.
 */
data class PodcastPlayerViewModel(var podcastId: String? = null,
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
                                  var notificationId: String? = null) {
    companion object {
        fun build(podcastId: String?, detailRow: PodcastDetailRow, notificationId: String?): PodcastPlayerViewModel {
            // Copies nine fields from the detail row one to one. mediaPlayerItem is not passed, so
            // it keeps its null default until something assigns it on the returned instance.
            return PodcastPlayerViewModel(podcastId = podcastId,
                                          streamingData = detailRow.streamingData,
                                          subscribedOnly = detailRow.subscribedOnly,
                                          isAvailable = detailRow.isAvailable,
                                          previousPodcastJsonUrl = detailRow.previousPodcastJsonUrl,
                                          nextPodcastJsonUrl = detailRow.nextPodcastJsonUrl,
                                          title = detailRow.title,
                                          author = detailRow.author,
                                          transcription = detailRow.transcription,
                                          separator = detailRow.separator,
                                          notificationId = notificationId)

        }
    }
}
