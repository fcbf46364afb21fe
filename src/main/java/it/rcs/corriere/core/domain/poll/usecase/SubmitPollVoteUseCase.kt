/*
 * Decides whether a vote goes to the repository, checking in order that the poll is open at the
 * given time, the voter is signed in, the selection is valid and no earlier record exists. Each
 * failed check returns a successful Result carrying its outcome.
 */
package it.rcs.corriere.core.domain.poll.usecase

import it.rcs.corriere.core.domain.article.model.PollContent
import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import it.rcs.corriere.core.domain.poll.PollVotePolicy
import it.rcs.corriere.core.domain.poll.PollVoter
import it.rcs.corriere.core.domain.poll.repository.PollVoteRepository

class SubmitPollVoteUseCase(
    private val repository: PollVoteRepository,
) {
    suspend operator fun invoke(
        poll: PollContent,
        optionIds: List<String>,
        voter: PollVoter,
        nowEpochMillis: Long,
    ): Result<PollVoteOutcome> {
        // Closed comes before every other check, so an anonymous voter on an ended poll gets
        // Closed, not RequiresLogin.
        if (!poll.isOpen(nowEpochMillis)) {
            return Result.success(PollVoteOutcome.Closed)
        }
        if (voter is PollVoter.Anonymous) {
            return Result.success(PollVoteOutcome.RequiresLogin)
        }
        if (!PollVotePolicy.isValidSelection(optionIds, poll)) {
            return Result.success(PollVoteOutcome.InvalidSelection)
        }
        if (voter is PollVoter.User) {
            val existing = repository.voteRecord(poll.id, voter.userId)
            if (existing != null) {
                return Result.success(PollVoteOutcome.AlreadyVoted)
            }
        }
        return repository.submitVote(poll.id, optionIds, voter)
    }
}
