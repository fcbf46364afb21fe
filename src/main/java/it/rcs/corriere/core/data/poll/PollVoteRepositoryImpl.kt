package it.rcs.corriere.core.data.poll

import android.util.Log
import it.rcs.corriere.core.data.poll.local.PollVoteStore
import it.rcs.corriere.core.data.poll.remote.PollVoteRemoteDataSource
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.poll.PollVoteError
import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import it.rcs.corriere.core.domain.poll.PollVoteRecord
import it.rcs.corriere.core.domain.poll.PollVoter
import it.rcs.corriere.core.domain.poll.repository.PollVoteRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Tag di log dei soft-failure del voto. */
private const val TAG = "ArticlePoll"

/**
 * Implementazione di [PollVoteRepository].
 *
 * Coordina [PollVoteRemoteDataSource] (rete), [PollVoteStore] (persistenza dei voti per utente)
 * e [BootstrapRepository] (URL base di voto dal master config).
 *
 * Il voto gira su [appScope], così il cancellamento del chiamante non lo interrompe.
 */
class PollVoteRepositoryImpl(
        private val remote: PollVoteRemoteDataSource,
        private val store: PollVoteStore,
        private val bootstrapRepository: BootstrapRepository,
        private val appScope: CoroutineScope,
    ) : PollVoteRepository {
        // Nessun replay, solo buffer extra.
        private val _voteRecordChanges = MutableSharedFlow<PollVoteRecord>(extraBufferCapacity = RECORD_BUFFER_CAPACITY)

        override fun getVoteRecordChanges(): Flow<PollVoteRecord> = _voteRecordChanges.asSharedFlow()

        /**
         * Null when the store holds no option ids for this user and poll.
         */
        override suspend fun voteRecord(
            pollId: String,
            userId: String,
        ): PollVoteRecord? = store.optionIds(userId = userId, pollId = pollId)?.let { PollVoteRecord(pollId, userId, it) }

        override suspend fun saveVoteRecord(record: PollVoteRecord) {
            store.save(userId = record.userId, pollId = record.pollId, optionIds = record.optionIds)
            // Emitted only after the store save succeeds. With no replay, a collector that
            // subscribes later never sees this record.
            _voteRecordChanges.emit(record)
        }

        /**
         * The vote runs in appScope and is only awaited here, so cancelling the caller cancels the
         * await but not the request or the record save.
         */
        override suspend fun submitVote(
            pollId: String,
            optionIds: List<String>,
            voter: PollVoter,
        ): Result<PollVoteOutcome> = appScope.async { performVote(pollId, optionIds, voter) }.await()

        /**
         * Lavoro del voto, isolato dal cancellamento del chiamante. Risolve l'URL base via
         * [bootstrapRepository]. Un utente registrato guadagna il [PollVoteRecord]
         * solo dopo `Accepted`.
         */
        private suspend fun performVote(
            pollId: String,
            optionIds: List<String>,
            voter: PollVoter,
        ): Result<PollVoteOutcome> {
            val baseUrl = readVoteBaseUrl(pollId)
            // A null or blank URL fails with MissingVoteUrl before any remote call.
            if (baseUrl.isNullOrBlank()) {
                Log.w(TAG, "vote_failed pollId=$pollId error=missing_vote_url")
                return Result.failure(PollVoteError.MissingVoteUrl)
            }

            val result = remote.vote(baseUrl, pollId, optionIds)
            // guardrail user-path: la registrazione non può far fallire un voto accettato; fail-soft.
            if (result.getOrNull() == PollVoteOutcome.Accepted && voter is PollVoter.User) {
                val record = PollVoteRecord(pollId = pollId, userId = voter.userId, optionIds = optionIds)
                // A save failure is only logged; the Accepted result is still returned.
                saveRecordFailSoft(record)
            }
            return result
        }

        private suspend fun readVoteBaseUrl(pollId: String): String? =
            try {
                bootstrapRepository.getCachedMaster()?.appServiceUrls?.pollVoteBaseUrl
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // A config read failure returns null, so the caller reports MissingVoteUrl without
                // reaching the network.
                Log.e(TAG, "vote_config_read_failed pollId=$pollId", t) // guardrail user-path
                null
            }

        /** Salva il record con [saveVoteRecord] senza propagare errori, tranne il cancellamento. */
        private suspend fun saveRecordFailSoft(record: PollVoteRecord) {
            try {
                saveVoteRecord(record)
            } catch (e: CancellationException) { // il cancellamento si propaga
                throw e
            } catch (t: Throwable) { // guardrail user-path
                Log.e(TAG, "record_save_failed pollId=${record.pollId}", t)
            }
        }

        private companion object {
            /**
             * Emit suspends only when 16 records are buffered and a collector has not caught up.
             */
            const val RECORD_BUFFER_CAPACITY = 16
        }
    }
