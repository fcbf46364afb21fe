/*
 * Bundles the data for a podcast header; every field except id, title and hasStreamingData is
 * nullable.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class PodcastHeaderModel(
    val id: String,
    val imageUrl: String?,
    val title: String,
    val author: String?,
    val episodeNumberLabel: String?,
    val episodeNumberValue: String?,
    val shareUrl: String?,
    val hasStreamingData: Boolean
)
