/*
 * Holds the display data for one podcast series detail row (text fields, artwork, sharing and
 * notification ids, streaming data, seasons and episode items) as a serializable value, and
 * derives season and episode totals from its season list.
 */
package it.rcs.corriere.views.audio.model

import java.io.Serializable

/**
 * streamingData is the only parameter without a default, so every construction must pass it
 * explicitly, even as null.
 */
data class SerieDetailRow(val type: PodcastListType = PodcastListType.NONE,
                          val partners: List<Partner> = emptyList(),
                          val title: String? = null,
                          val subtitle: String? = null,
                          val author: String? = null,
                          val description: String? = null,
                          val imageUrl: String? = null,
                          val iconType: PodcastIconType = PodcastIconType.HEADPHONES,
                          val shareUrl: String? = null,
                          val notificationId: String? = null,
                          val jsonUrl: String? = null,
                          val subscribedOnly: Boolean = false,
                          val showLoadMoreEpisodes: Boolean = false,
                          val separator: Boolean = false,
                          val streamingData: PodcastStreamingData?,
                          val episodeNumber: String? = null,
                          val episodesLabel: String? = null,
                          val seasonsLabel: String? = null,
                          val seasons: List<PodcastSeason> = emptyList(),
                          val items: List<PodcastItem> = emptyList()) : Serializable {

    /**
     * Returns 0 when seasons is left at its empty default.
     */
    fun countSeasons(): Int {
        return seasons.size
    }

    /**
     * Sums episodes across all seasons and ignores the separate items list; seasons holding 3 and
     * 5 episodes give 8, and no seasons give 0.
     */
    fun countEpisodes(): Int {

        var count = 0

        for (season in seasons) {
            count += season.episodes.size
        }

        return count
    }
}
