/*
 * Holds one audio news item; every field is nullable, so callers must handle missing values.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

data class AudioNewsDto(
    val id: String?,
    val title: String?,
    val author: String?,
    val artworkUrl: String?,
    val timestamp: String?,
    val publicationDate: String?,
    val shareUrl: String?,
    val mediaUrl: String?,
    val formattedDuration: String?,
    val durationInSeconds: Int?,
    val isPremium: Boolean? = false
)
