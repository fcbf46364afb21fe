/*
 * Holds one row of a podcast series detail screen as a serializable value, with helpers that total
 * episodes and seasons from its season list.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

/**
 * streamingData is the only parameter without a default, so every construction must pass it, even
 * as null.
 */
data class SerieDetailRow(
    val type: PodcastListType = PodcastListType.NONE,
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
    val items: List<PodcastItem> = emptyList()
) : Serializable {

    fun countEpisodes(): Int {
        // Adds up the episodes of every season, so seasons with 3 and 5 episodes give 8; items are
        // not counted, and an empty season list gives 0.
        return this.seasons.sumOf { it.episodes.count() }
    }

    fun countSeasons(): Int {
        // Returns 0 when seasons keeps its empty default.
        return this.seasons.count()
    }
}
