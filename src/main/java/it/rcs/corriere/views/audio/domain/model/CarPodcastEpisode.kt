/*
 * Immutable podcast episode value with duration as text and seconds; publicationDate has no
 * default and must be passed, though it may be null.
 */
package it.rcs.corriere.views.audio.domain.model

import java.util.Date

data class CarPodcastEpisode(
    val id: String,
    val title: String,
    val episodeNumber: String,
    val author: String,
    val artworkUrl: String,
    val mediaUrl: String,
    val formattedDuration: String,
    val durationInSeconds: Int,
    val isPremium: Boolean,
    val shareURL: String?,
    val publicationDate: Date?
)
