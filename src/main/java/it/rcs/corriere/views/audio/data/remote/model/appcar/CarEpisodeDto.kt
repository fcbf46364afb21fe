/*
 * Describes one podcast episode for the car app; every field except isPremium is nullable, so
 * readers must handle missing values.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

data class CarEpisodeDto(
    val id: String?,
    val title: String?,
    val episodeNumber: String?,
    val author: String?,
    val artworkUrl: String?,
    val mediaUrl: String?,
    val formattedDuration: String?,
    val durationInSeconds: Int?,
    val isPremium: Boolean = false,
    val publicationDate: String?,
    val shareURL: String?
)
