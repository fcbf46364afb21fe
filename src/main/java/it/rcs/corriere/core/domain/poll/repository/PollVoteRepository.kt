/*
 * Declares poll vote storage: reading and saving one user's record per poll, streaming record
 * changes, and sending a vote that yields an outcome.
 */
package it.rcs.corriere.core.domain.poll.repository

import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import it.rcs.corriere.core.domain.poll.PollVoteRecord
import it.rcs.corriere.core.domain.poll.PollVoter

import kotlinx.coroutines.flow.Flow

interface PollVoteRepository {
    suspend fun voteRecord(pollId: String, userId: String): PollVoteRecord?

    suspend fun saveVoteRecord(record: PollVoteRecord)

    /**
     * The stream takes no poll id, so each collector must pick out the records of its own poll.
     */
    fun getVoteRecordChanges(): Flow<PollVoteRecord>

    suspend fun submitVote(
        pollId: String,
        optionIds: List<String>,
        voter: PollVoter,
    ): Result<PollVoteOutcome>
}
