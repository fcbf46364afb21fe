/*
 * Serves poll vote reads by passing through the repository's change stream and looking up one
 * poll's record for a voter.
 */
package it.rcs.corriere.core.domain.poll.usecase

import it.rcs.corriere.core.domain.poll.PollVoteRecord
import it.rcs.corriere.core.domain.poll.PollVoter
import it.rcs.corriere.core.domain.poll.repository.PollVoteRepository

import kotlinx.coroutines.flow.Flow

class ObservePollVotesUseCase(
    private val repository: PollVoteRepository,
) {
    fun getChanges(): Flow<PollVoteRecord> = repository.getVoteRecordChanges()

    suspend fun record(
        pollId: String,
        voter: PollVoter,
    ): PollVoteRecord? =
        when (voter) {
            is PollVoter.User -> repository.voteRecord(pollId, voter.userId)
            // An anonymous voter has no user id to key a record by, so no lookup happens.
            PollVoter.Anonymous -> null
        }
}
