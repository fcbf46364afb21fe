/*
 * Exercises PollUiReducer, whose functions each take a poll UI state and return the next one. seed
 * builds the state from PollContent, the current time and any previous state; select and preview
 * change the choice; submitting marks a vote in flight. applyOutcome and applyFailure then settle
 * that vote. The tests chain the calls as a screen would, checking counts, selection and flags
 * after each step.
 */
package it.rcs.corriere.feature.articledetail.poll

import it.rcs.corriere.core.domain.article.model.PollContent
import it.rcs.corriere.core.domain.article.model.PollOption
import it.rcs.corriere.core.domain.poll.PollVoteError
import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Voting in an article poll: selection, preview, and how each vote outcome lands on screen. */
class PollUiReducerTest {

    /**
     * Two options with 1 and 2 votes but a stated total of 0; the poll ends at 1,000 ms.
     */
    private val poll = PollContent(
        "p1", "Domanda",
        listOf(PollOption("si", "Sì", null, 1), PollOption("no", "No", null, 2)),
        totalVotes = 0, endDateEpochMillis = 1_000L,
    )

    @Test
    fun oneOptionIsSelectedAtATimeAndTheSelectionFreezesOnceResultsShow() {
        var state = PollUiReducer.seed(poll, nowEpochMillis = 500L, hasVoted = false, previous = null)
        // The stated total of 0 is replaced by the options' sum, 1 + 2 = 3.
        assertEquals(3, state.results.totalVotes)
        state = PollUiReducer.select(state, "si")
        // Selecting no replaces si, so at most one id is held.
        state = PollUiReducer.select(state, "no")
        assertEquals(listOf("no"), state.selectedOptionIds)
        // Selecting the held option again clears the selection.
        state = PollUiReducer.select(state, "no")
        assertEquals(emptyList<String>(), state.selectedOptionIds)

        state = PollUiReducer.preview(PollUiReducer.select(state, "si"), showing = true)
        // Once preview shows results, select returns the state unchanged.
        assertEquals(state, PollUiReducer.select(state, "no"))
        // At now equal to endDateEpochMillis (1,000) the poll is closed, so the end instant itself
        // counts as ended.
        assertTrue(PollUiReducer.seed(poll, nowEpochMillis = 1_000L, hasVoted = false, previous = state).isClosed)
    }

    @Test
    fun anAcceptedVoteCountsLocallyWhileOtherOutcomesOnlyStopTheSpinner() {
        val submitting = PollUiReducer.submitting(PollUiReducer.seed(poll, 500L, false, null))
        // Accepted adds the vote locally: si goes from 1 to 2, the total from 3 to 4, and hasVoted
        // is set.
        val accepted = PollUiReducer.applyOutcome(submitting, PollVoteOutcome.Accepted, listOf("si"))
        assertTrue(accepted.hasVoted)
        assertEquals(listOf(2, 2), accepted.results.options.map { it.votes })
        assertEquals(4, accepted.results.totalVotes)

        val already = PollUiReducer.applyOutcome(submitting, PollVoteOutcome.AlreadyVoted, listOf("si"))
        // AlreadyVoted leaves the counts at 1 and 2.
        assertEquals(listOf(1, 2), already.results.options.map { it.votes })
        assertTrue(PollUiReducer.applyOutcome(submitting, PollVoteOutcome.Closed, listOf("si")).isClosed)
        val login = PollUiReducer.applyOutcome(submitting, PollVoteOutcome.RequiresLogin, listOf("si"))
        // RequiresLogin clears isSubmitting and leaves hasVoted false.
        assertFalse(login.isSubmitting || login.hasVoted)

        // A server error is kept as voteError, and isSubmitting is cleared as well.
        val failed = PollUiReducer.applyFailure(submitting, PollVoteError.Server(503))
        assertEquals(PollVoteError.Server(503), failed.voteError)
        assertFalse(failed.isSubmitting)
    }
}
