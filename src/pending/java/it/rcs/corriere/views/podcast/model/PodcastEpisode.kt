/*
 * Serializable value object for one podcast episode's display and availability data, with
 * equality, hashing and copy generated by the data class.
 */
package it.rcs.corriere.views.podcast.model

import java.io.Serializable

data class PodcastEpisode(
    val id: String,
    val title: String,
    val author: String?,
    val imageUrl: String?,
    val iconType: PodcastIconType,
    val episodeNumber: String?,
    val subscribedOnly: Boolean,
    val durationLabel: String?,
    val availableFromDate: String?,
    val isAvailable: Boolean,
    val shareUrl: String?,
    val jsonUrl: String?,
    val separator: Boolean
) : Serializable {
    /**
     * Joins id and title with no separator, so id "12" and title "Intro" give "12Intro".
     */
    fun getUuid() = id+title
}
