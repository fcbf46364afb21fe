/*
 * Pairs an id with the series and episode items a small carousel shows.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class AudioCarouselSmallModel(
    val id: String,
    val children: List<AudioCarouselChildModel>,
)
