/*
 * Description text with availability data; the episode fields and the formatted duration default
 * to null when omitted.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class PodcastDescriptionModel(
    val description: String,
    val availableFromDate: String?,
    val isAvailable: Boolean,
    val episodeNumberValue: String? = null,
    val episodeNumberLabel: String? = null,
    val durationFormatted: String? = null
)
