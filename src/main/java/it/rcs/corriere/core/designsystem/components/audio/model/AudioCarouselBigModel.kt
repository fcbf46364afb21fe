/*
 * Pairs an id with the series and episode items a big carousel shows.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class AudioCarouselBigModel(
    val id: String,
    val children: List<AudioCarouselChildModel>,
)
