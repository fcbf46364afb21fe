/*
 * One audio news entry; duration is kept both as display text and in seconds, and shareUrl and
 * publicationDateLabel may be null.
 */
package it.rcs.corriere.core.domain.audio.audionews.model

data class AudioNewsItem(
    val id: String,
    val title: String,
    val author: String,
    val artworkUrl: String,
    val mediaUrl: String,
    val formattedDuration: String,
    val durationInSeconds: Int,
    val isPremium: Boolean,
    val shareUrl: String?,
    val publicationDateLabel: String?,
)
