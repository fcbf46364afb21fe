/*
 * Holds a badge's formatted duration and a headphones flag that defaults to true.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class VideoBadgeModel(
    val durationFormatted: String,
    val showHeadphones: Boolean = true
)
