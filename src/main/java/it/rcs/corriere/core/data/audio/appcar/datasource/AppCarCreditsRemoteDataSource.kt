package it.rcs.corriere.core.data.audio.appcar.datasource

import it.rcs.corriere.core.network.usermanager.appcar.api.AppCarCreditsApi
import it.rcs.corriere.core.network.usermanager.appcar.api.AppCarSignalApi
import it.rcs.corriere.core.network.usermanager.appcar.dto.CreditsStatusResponseDto
import it.rcs.corriere.core.network.usermanager.appcar.dto.UserSignalRequestDto
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException

/**
 * UserManager calls of App Car: the credits status of a user and the user signals.
 *
 * Both return a [Result]: a non-2xx status becomes a failure with an [HttpException], and an I/O
 * error its own failure. Cancellation is rethrown.
 */
class AppCarCreditsRemoteDataSource(
    private val creditsApi: AppCarCreditsApi,
    private val signalApi: AppCarSignalApi,
) {
    /** Credits status at [url]; a 2xx response without a body is a failure. */
    suspend fun credits(url: String): Result<CreditsStatusResponseDto> = runCatchingIo {
        val response = creditsApi.credits(url)
        if (!response.isSuccessful) throw HttpException(response)
        response.body() ?: throw IllegalStateException("Empty credits response (HTTP ${response.code()})")
    }

    /** Posts [body] to the signal endpoint at [url]. */
    suspend fun signal(url: String, body: UserSignalRequestDto): Result<Unit> = runCatchingIo {
        val response = signalApi.signal(url, body)
        if (!response.isSuccessful) throw HttpException(response)
    }

    private inline fun <T> runCatchingIo(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
}
