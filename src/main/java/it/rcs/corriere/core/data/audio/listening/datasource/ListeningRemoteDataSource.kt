/*
 * Wraps the listening API calls. getListening logs and throws on a non-2xx status or an empty
 * body. The other four calls return Result through runRemote: an IOException or any other
 * Exception becomes ListeningException.NetworkFailure. unwrapFlat and unwrapUnit turn HTTP errors
 * and empty bodies into BackendError, and unwrapUnit also does so when a body's status is false.
 * list and check pick one field from the flat body, while upsert and delete only read the
 * envelope's status flag. Logs carry status codes and redacted user ids, never bodies.
 */
package it.rcs.corriere.core.data.audio.listening.datasource

import android.util.Log
import it.rcs.corriere.core.network.usermanager.listening.api.ListeningApi
import it.rcs.corriere.core.data.audio.playlist.util.redactRunaId
import it.rcs.corriere.core.domain.audio.listening.exception.ListeningException
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningCheckRequestDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningCheckResultDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningListItemDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningResponseDto
import it.rcs.corriere.core.network.usermanager.listening.dto.ListeningUpsertRequestDto
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.Response

/**
 * Remote data source for the listening endpoints.
 * Never logs response bodies; user ids are redacted before logging.
 */
class ListeningRemoteDataSource(
    private val api: ListeningApi,
) {
    /**
     * Not routed through runRemote: it throws plain Throwable rather than ListeningException.
     * Exceptions raised by the API call itself reach the caller unchanged.
     */
    suspend fun getListening(token: String, baseUrl: String?) =
        api.getListening(
            token = token,
            baseUrl = baseUrl
        ).let { response ->
            if (!response.isSuccessful) {
                // For example, a 404 with message "Not Found" yields "HTTP_404: Not Found".
                val error = Throwable("$HTTP_ERROR_CODE_PREFIX${response.code()}: ${response.message()}")
                Log.e(TAG, "getListening failed - baseUrl=$baseUrl", error)
                throw error
            }
            response.body() ?: run {
                val error = Throwable(EMPTY_BODY_MESSAGE)
                Log.e(TAG, "getListening failed - baseUrl=$baseUrl", error)
                throw error
            }
        }

    /**
     * userId is passed to runRemote only so that failure logs can show it redacted.
     */
    suspend fun list(url: String, userId: String): Result<List<ListeningListItemDto>> = runRemote("list", userId = userId) {
        val response = api.list(url)
        // Logged before unwrapping, so failing status codes are recorded too.
        Log.d(TAG, "list user=${redactRunaId(userId)}: status=${response.code()}")
        // Result.map transforms only a success; a failure from unwrapFlat passes through
        // untouched.
        unwrapFlat(response).map { it.listening }
    }

    suspend fun check(
        url: String,
        userId: String,
        ids: Set<String>,
    ): Result<List<ListeningCheckResultDto>> = runRemote("check", userId = userId) {
        // The Set guarantees no duplicate ids; the list order follows the set's iteration order.
        val body = ListeningCheckRequestDto(idUser = userId, uuids = ids.toList())
        val response = api.check(url, body)
        Log.d(TAG, "check {ids=${ids.size}, user=${redactRunaId(userId)}}: status=${response.code()}")
        unwrapFlat(response).map { it.results }
    }

    suspend fun upsert(
        url: String,
        userId: String,
        id: String,
        type: ListeningContentType,
        playbackTimeSeconds: Int,
        isCompleted: Boolean,
    ): Result<Unit> = runRemote("upsert", userId = userId) {
        // The content type is sent as its enum constant name.
        val body = ListeningUpsertRequestDto(
            idUser = userId,
            uuid = id,
            type = type.name,
            playbackTime = playbackTimeSeconds,
            isCompleted = isCompleted,
        )
        val response = api.upsert(url, body)
        Log.d(TAG, "upsert {user=${redactRunaId(userId)}, id=$id}: status=${response.code()}")
        unwrapUnit(response)
    }

    /**
     * No id parameter: only `url` reaches the API, so the url alone decides what is deleted.
     */
    suspend fun delete(url: String, userId: String): Result<Unit> = runRemote("delete", userId = userId) {
        val response = api.delete(url)
        Log.d(TAG, "delete {user=${redactRunaId(userId)}}: status=${response.code()}")
        unwrapUnit(response)
    }

    /** Flat unwrap: non-2xx -> [ListeningException.BackendError] (`HTTP_NNN` + message); 2xx with empty body -> [ListeningException.BackendError]. */
    private fun <T> unwrapFlat(response: Response<T>): Result<T> {
        // For example, a 503 gives errorCode "HTTP_503", with errorMessage taken from the HTTP
        // reason phrase.
        if (!response.isSuccessful) {
            return Result.failure(
                ListeningException.BackendError(errorCode = "HTTP_${response.code()}", errorMessage = response.message()),
            )
        }
        // A null errorCode marks an empty 2xx body, as distinct from an HTTP failure.
        val value = response.body()
            ?: return Result.failure(ListeningException.BackendError(errorCode = null, errorMessage = EMPTY_BODY_MESSAGE))
        return Result.success(value)
    }

    /**
     * Unlike unwrapFlat, a 2xx body can still fail when its `status` is false. The payload of type
     * T is never read.
     */
    private fun <T> unwrapUnit(response: Response<ListeningResponseDto<T>>): Result<Unit> {
        if (!response.isSuccessful) {
            return Result.failure(
                ListeningException.BackendError(errorCode = "HTTP_${response.code()}", errorMessage = response.message()),
            )
        }
        val body = response.body()
            ?: return Result.failure(ListeningException.BackendError(errorCode = null, errorMessage = EMPTY_BODY_MESSAGE))
        return if (body.status) {
            Result.success(Unit)
        } else {
            // The backend errorCode is passed through unchanged. A numeric or object errorMessage,
            // such as 42, becomes null.
            Result.failure(
                ListeningException.BackendError(
                    errorCode = body.errorCode,
                    errorMessage = extractStringErrorMessage(body.errorMessage),
                ),
            )
        }
    }

    /**
     * Returns the error message only when it is a JSON string primitive; any other shape yields null.
     */
    private fun extractStringErrorMessage(raw: JsonElement?): String? =
        (raw as? JsonPrimitive)?.takeIf { it.isString }?.content

    /** Single point where network and unexpected failures are mapped. CancellationException is always rethrown. */
    private inline fun <T> runRemote(
        operation: String,
        userId: String,
        block: () -> Result<T>,
    ): Result<T> = try {
        // runRemote is inline, so this non-suspend lambda can still call the suspending API
        // functions of the enclosing suspend function.
        block()
    } catch (cancellationException: CancellationException) {
        // Caught before the generic Exception branch so that coroutine cancellation propagates
        // instead of becoming a failure Result.
        throw cancellationException
    } catch (exception: IOException) {
        Log.w(TAG, "$operation network failure user=${redactRunaId(userId)}: ${exception.message}")
        Result.failure(ListeningException.NetworkFailure(exception))
    } catch (exception: Exception) {
        // Produces the same NetworkFailure as the IO branch; only the log text differs. Throwables
        // that are not Exceptions are not caught.
        Log.w(TAG, "$operation unexpected failure user=${redactRunaId(userId)}: ${exception.message}")
        Result.failure(ListeningException.NetworkFailure(exception))
    }

    private companion object {
        const val TAG = "AudioListeningUserManager"
    }
}

/**
 * Serves both as getListening's thrown message and as BackendError's errorMessage.
 */
private const val EMPTY_BODY_MESSAGE = "Empty body"
/**
 * Used only by getListening; the unwrap functions write the "HTTP_" prefix inline.
 */
private const val HTTP_ERROR_CODE_PREFIX = "HTTP_"
/**
 * Inside the class, the companion's TAG of the same value is the one resolved.
 */
private const val TAG = "AudioListeningUserManager"
