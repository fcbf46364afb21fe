package it.rcs.corriere.feature.articledetail.poll

import it.rcs.corriere.core.domain.article.model.PollContent
import it.rcs.corriere.core.domain.poll.PollResults
import it.rcs.corriere.core.domain.poll.PollVoteError
import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import it.rcs.corriere.core.domain.poll.PollVotePolicy

/**
 * Pure state reducer for the article poll: seeding from content, selecting,
 * previewing results, submitting and mapping a vote outcome onto the state.
 */
internal object PollUiReducer {

    /** Re-seed the UI from (possibly refreshed) content and the voted flag. */
    fun seed(
        content: PollContent,
        nowEpochMillis: Long,
        hasVoted: Boolean,
        previous: PollUiState?,
    ): PollUiState {
        // Closed is recomputed from the given time on every seed, so a reseed can close a poll
        // that was open before.
        val isClosed = !content.isOpen(nowEpochMillis)
        // Results are always rebuilt from content here, so a local vote applied to previous
        // results is replaced.
        return PollUiState(
            isClosed = isClosed,
            hasVoted = hasVoted,
            // The submitting flag and the selection carry over from the previous state;
            // the preview and any error reset.
            isShowingResultsPreview = false,
            isSubmitting = previous?.isSubmitting ?: false,
            selectedOptionIds = previous?.selectedOptionIds ?: emptyList(),
            voteError = null,
            results = PollResults.make(content),
        )
    }

    /** Option tap: update the selection and clear any previous error. */
    fun select(state: PollUiState, optionId: String): PollUiState {
        // The selection is frozen while results show or a vote is in flight, so it cannot change
        // under a pending submit.
        if (state.showsResults || state.isSubmitting) return state
        return state.copy(
            selectedOptionIds = PollVotePolicy.selection(optionId, state.selectedOptionIds),
            voteError = null,
        )
    }

    /** Toggle the results preview; ignored once closed, voted or submitting. */
    fun preview(state: PollUiState, showing: Boolean): PollUiState {
        // Preview only toggles while voting is still possible; otherwise the results are already
        // shown.
        if (state.isClosed || state.hasVoted || state.isSubmitting) return state
        return state.copy(isShowingResultsPreview = showing)
    }

    /** Mark the vote as in flight and clear any previous error. */
    fun submitting(state: PollUiState): PollUiState = state.copy(
        isSubmitting = true,
        voteError = null,
    )

    /** The poll is closed: clear any pending spinner/preview and lock into results. */
    fun closed(state: PollUiState): PollUiState = state.copy(
        isClosed = true,
        isShowingResultsPreview = false,
        isSubmitting = false,
    )

    /** Apply the vote outcome. [optionIds] feeds the local optimistic overlay. */
    fun applyOutcome(
        state: PollUiState,
        outcome: PollVoteOutcome,
        optionIds: List<String>,
    ): PollUiState = when (outcome) {
        // Already voted / Accepted: switch to results with the voted stamp; Accepted also
        // applies the local vote to the results.
        PollVoteOutcome.AlreadyVoted -> state.copy(
            hasVoted = true,
            isShowingResultsPreview = false,
            isSubmitting = false,
        )
        // Only Accepted overlays optionIds onto the results; AlreadyVoted keeps the current
        // counts.
        PollVoteOutcome.Accepted -> state.copy(
            hasVoted = true,
            isShowingResultsPreview = false,
            isSubmitting = false,
            results = state.results.applyingLocalVote(optionIds),
        )
        // Reuses closed(), which keeps hasVoted and the selection as they are.
        PollVoteOutcome.Closed -> closed(state)
        // Login required or invalid selection: just stop submitting, without an error.
        PollVoteOutcome.RequiresLogin,
        PollVoteOutcome.InvalidSelection,
        -> state.copy(isSubmitting = false)
    }

    /** A submit failure: stop submitting and show the error. */
    fun applyFailure(state: PollUiState, error: PollVoteError): PollUiState = state.copy(
        isSubmitting = false,
        voteError = error,
    )

    /**
     * The voted flag changed. Mark voted; when it is cleared, drop the voted stamp
     * and re-derive the results from the content.
     */
    fun withVoted(state: PollUiState, hasVoted: Boolean, content: PollContent): PollUiState = when {
        // An unchanged flag returns the same state, so repeated equal updates do not reset the
        // preview.
        state.hasVoted == hasVoted -> state
        // Marking voted keeps the current results; only clearing the flag rebuilds them from
        // content.
        hasVoted -> state.copy(hasVoted = true, isShowingResultsPreview = false)
        else -> state.copy(
            hasVoted = false,
            isShowingResultsPreview = false,
            results = PollResults.make(content),
        )
    }
}
