/*
 * Immutable data for a continue-listening audio card, with the remaining time already formatted as
 * a label.
 */
package it.rcs.corriere.core.designsystem.components.audio.model

data class ContinueListeningCardUi(
    val id: String,
    val title: String,
    val authorName: String?,
    val artworkUrl: String?,
    val remainingMinutesLabel: String,
    val progressFraction: Float,
    val isClickable: Boolean,
)
