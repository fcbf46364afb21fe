/*
 * One audio search result: text fields, a formatted duration beside the raw seconds, a premium
 * flag, a content type, and a nullable share URL and date label.
 */
package it.rcs.corriere.core.domain.audio.audiosearch.model

data class AudioSearchItem(
    val id: String,
    val title: String,
    val episodeNumber: String,
    val author: String,
    val artworkUrl: String,
    val mediaUrl: String,
    val formattedDuration: String,
    val durationInSeconds: Int,
    val isPremium: Boolean,
    val shareUrl: String?,
    val publicationDateLabel: String?,
    val contentType: AudioSearchContentType,
)
