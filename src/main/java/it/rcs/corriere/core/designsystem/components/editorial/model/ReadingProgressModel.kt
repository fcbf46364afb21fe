/*
 * Immutable data pairing a reading-progress value with a preformatted label for the minutes left.
 */
package it.rcs.corriere.core.designsystem.components.editorial.model

data class ReadingProgressModel(
    val percentage: Float,
    val minutesRemainingLabel: String,
)
