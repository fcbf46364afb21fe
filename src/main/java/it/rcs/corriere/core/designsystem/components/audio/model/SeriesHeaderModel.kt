/*
 * Immutable description of a series header: id, image URL, title and streaming flag are required,
 * while the other texts and the share URL may be null, and the subtitle defaults to null.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class SeriesHeaderModel(
    val id: String,
    val imageUrl: String,
    val title: String,
    val author: String?,
    val subtitle: String? = null,
    val description: String?,
    val episodesLabel: String?,
    val seasonsLabel: String?,
    val shareUrl: String?,
    val hasStreamingData: Boolean,
)
