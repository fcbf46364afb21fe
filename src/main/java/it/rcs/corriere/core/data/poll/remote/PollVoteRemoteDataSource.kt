package it.rcs.corriere.core.data.poll.remote

import android.util.Log

import it.rcs.corriere.core.domain.poll.PollVoteError
import it.rcs.corriere.core.domain.poll.PollVoteOutcome
import it.rcs.corriere.core.network.poll.api.PollVoteApi
import it.rcs.corriere.core.network.poll.dto.PollVoteResponseDto

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.serialization.SerializationException

import retrofit2.Response

/**
 * Submits votes to the poll vote endpoint and reads its `status` envelope.
 *
 * A transport [IOException] maps to [PollVoteError.Network]. The absolute URL is built by
 * [PollVoteUrlBuilder] and handed to the api whole.
 */
class PollVoteRemoteDataSource internal constructor(private val api: PollVoteApi) {

    /**
     * Failures come back as PollVoteError inside the Result; a bad base URL fails before any
     * request.
     */
    suspend fun vote(baseUrl: String?, pollId: String, optionIds: List<String>): Result<PollVoteOutcome> {
        val voteUrl = PollVoteUrlBuilder.build(baseUrl, pollId).getOrElse { return Result.failure(it) }
        return try {
            // optionIds must be non-empty: first() throws on an empty list, which ends up as
            // Unknown.
            mapResponse(api.vote(voteUrl, buildFields(pollId, optionIds)))
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation is not reported as a failed vote.
            throw error
        } catch (error: IOException) {
            Log.e(TAG, "vote_request_failed pollId=$pollId", error)
            Result.failure(PollVoteError.Network(error))
        } catch (error: SerializationException) {
            Log.d(TAG, "vote body unreadable, accepted pollId=$pollId", error)
            // A successful exchange with an unparsable body still counts as accepted.
            Result.success(PollVoteOutcome.Accepted)
        } catch (error: Throwable) {
            Log.e(TAG, "vote_request_failed pollId=$pollId", error)
            Result.failure(PollVoteError.Unknown(error))
        }
    }

    // Only the first option id is sent; `totaleIdx` carries the number of chosen options.
    private fun buildFields(pollId: String, optionIds: List<String>): Map<String, String> = mapOf(
        PollVoteFormFields.METHOD to PollVoteFormFields.METHOD_VALUE,
        PollVoteFormFields.POLL_ID to pollId,
        PollVoteFormFields.OPTION_FIELD_NAME to optionIds.first(),
        PollVoteFormFields.TOTAL_IDX to optionIds.size.toString(),
    )

    // A missing body or status counts as accepted; any status other than "ok" is a rejection.
    private fun mapResponse(response: Response<PollVoteResponseDto>): Result<PollVoteOutcome> = when {
        // Non-2xx responses fail with their HTTP code, e.g. 503 gives Server(503).
        !response.isSuccessful -> Result.failure(PollVoteError.Server(response.code()))
        else -> when (val status = response.body()?.status) {
            null -> Result.success(PollVoteOutcome.Accepted)
            else -> if (status.equals(STATUS_OK, ignoreCase = true)) {
                Result.success(PollVoteOutcome.Accepted)
            } else {
                Result.failure(PollVoteError.Rejected(status))
            }
        }
    }

    private companion object {
        const val STATUS_OK = "ok"
    }
}
