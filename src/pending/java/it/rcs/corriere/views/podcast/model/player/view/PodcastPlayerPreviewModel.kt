package it.rcs.corriere.views.podcast.model.player.view

import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.SerieDetailRow
import it.rcs.corriere.views.podcast.model.player.media.PodcastMediaPlayerItem

/**
 * Modello PodcastPlayerPreviewModel
 */
data class PodcastPlayerPreviewModel (
    // chiave univoca podcast
    var podcastId: String? = null,
    // model playback
    var mediaPlayerItem: PodcastMediaPlayerItem? = null,
    // dati streaming
    var streamingData: PodcastStreamingData? = null,
    // flag contenuto solo per abbonati
    var subscribedOnly: Boolean? = null,
    // titolo podcast
    var title: String? = null,
    // autore podcast
    var author: String? = null,
    // blocco separatore
    var separator: Boolean? = null,
    // titolo serie cui è collegato podcast
    var seriesTitle: String? = null,
    // id notifica
    var notificationId: String? = null

) {

    companion object {

        fun build(
            podcastId: String?,
            detailRow: SerieDetailRow,
            seriesTitle: String?,
            notificationId: String?
        ):PodcastPlayerPreviewModel =
            PodcastPlayerPreviewModel(podcastId,null,detailRow.streamingData, detailRow.subscribedOnly, detailRow.title, detailRow.author, detailRow.separator, seriesTitle, notificationId)

    }

}
