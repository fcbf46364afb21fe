package it.rcs.corriere.views.audio.data.remote.model.appcar

/**
 * Every field is nullable; isPremium is false when no value is given for it.
 */
data class CarSearchItemDto (
	val id: String?,
	val title: String?,
	val episodeNumber: String?,
	val author: String?,
	val artworkUrl: String?,
	val mediaUrl: String?,
	val publicationDate: String?,
	val formattedDuration: String?,
	val durationInSeconds: Int?,
	val isPremium: Boolean = false,
	val timestamp: String?,
	val shareURL: String?,
	val type: String?
)
