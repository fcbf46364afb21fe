/*
 * A Serializable data class holding one podcast episode's display, access and availability fields.
 */
package it.rcs.corriere.views.audio.model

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
    val separator: Boolean,
    var isAudioNews: Boolean = false
): Serializable {
    /**
     * Recomputed on each read by joining id and title with no separator: id "7" and title "Intro"
     * give "7Intro".
     */
    val uuid: String get() = "$id$title"
}
