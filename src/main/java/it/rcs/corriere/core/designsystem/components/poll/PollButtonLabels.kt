/*
 * Holds the three poll button captions plus the submitting description.
 */
package it.rcs.corriere.core.designsystem.components.poll

data class PollButtonLabels(
    val vote: String,
    val results: String,
    val backToVote: String,
    val submittingContentDescription: String,
)
