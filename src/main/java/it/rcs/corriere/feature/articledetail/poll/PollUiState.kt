/*
 * Holds the inline poll's immutable UI state, whose getters derive results visibility, submit
 * eligibility, the status label and the footer mode from the stored flags.
 */
package it.rcs.corriere.feature.articledetail.poll

import it.rcs.corriere.core.designsystem.components.poll.PollFooterMode
import it.rcs.corriere.core.designsystem.components.poll.PollStatusLabel
import it.rcs.corriere.core.domain.poll.PollResults
import it.rcs.corriere.core.domain.poll.PollVoteError

/**
 * Per-article local UI state for the inline poll. `showsResults` is the derived
 * switch between voting and showing the results (closed, voted or previewing).
 */
data class PollUiState(
    val isClosed: Boolean = false,
    val hasVoted: Boolean = false,
    val isShowingResultsPreview: Boolean = false,
    val isSubmitting: Boolean = false,
    val selectedOptionIds: List<String> = emptyList(),
    val voteError: PollVoteError? = null,
    val results: PollResults = PollResults(totalVotes = 0, options = emptyList()),
) {
    /**
     * Any single flag is enough, so a preview alone shows results while the poll is still open.
     */
    val showsResults: Boolean get() = isClosed || hasVoted || isShowingResultsPreview
    /**
     * Needs voting mode, no request in flight and at least one selected option.
     */
    val canSubmit: Boolean get() = !showsResults && !isSubmitting && selectedOptionIds.isNotEmpty()

    /**
     * Closed is checked first, so a poll that is both voted and closed reads CLOSED.
     */
    val status: PollStatusLabel get() = when {
        isClosed -> PollStatusLabel.CLOSED
        hasVoted -> PollStatusLabel.VOTED
        else -> PollStatusLabel.OPEN
    }

    val footerMode: PollFooterMode get() = when {
        isClosed || hasVoted -> PollFooterMode.ResultsDisabled
        // Reached only when neither closed nor voted, so the preview can be left to return to
        // voting.
        isShowingResultsPreview -> PollFooterMode.BackToVote
        else -> PollFooterMode.Vote(hasSelection = selectedOptionIds.isNotEmpty(), isSubmitting = isSubmitting)
    }
}
