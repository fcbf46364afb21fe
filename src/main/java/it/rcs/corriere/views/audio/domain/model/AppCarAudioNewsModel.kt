/*
 * Immutable value for one audio news item, keeping its duration both as display text and as whole
 * seconds; both publication fields default to null.
 */
package it.rcs.corriere.views.audio.domain.model

import java.util.Date

data class AppCarAudioNewsModel(
    val id: String,
    val title: String,
    val author: String,
    val artworkUrl: String,
    val mediaUrl: String,
    val formattedDuration: String,
    val durationInSeconds: Int,
    val isPremium: Boolean,
    val shareURL: String?,
    val publicationDate: Date? = null,
    val formattedPublicationDate: String? = null
)
