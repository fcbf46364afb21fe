/*
 * Bundles the poll card's callbacks, each defaulting to a no-op, so callers pass only those they
 * need.
 */
package it.rcs.corriere.core.designsystem.components.poll

data class PollCardActions(
    val onOptionClick: (String) -> Unit = {},
    val onVoteClick: () -> Unit = {},
    val onResultsClick: () -> Unit = {},
    val onBackToVoteClick: () -> Unit = {},
)
