package it.rcs.corriere.core.data.feed.audio.datasource

import android.util.Log
import it.rcs.corriere.core.domain.feed.audio.exception.AudioFeedException
import it.rcs.corriere.core.domain.security.UrlValidator
import it.rcs.corriere.core.network.feed.audio.api.AudioFeedApi
import it.rcs.corriere.core.network.feed.audio.dto.top.AudioFeedResponseRawDto
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

private const val TAG = "AudioFeedRemoteDS"

/**
 * Mappa le eccezioni HTTP e di rete in [AudioFeedException] per il layer domain.
 *
 * In testa a ogni request valida l'URL contro [UrlValidator].
 */
class AudioFeedRemoteDataSource(
    private val api: AudioFeedApi,
    private val urlValidator: UrlValidator,
) {

    suspend fun download(
        url: String,
        force: Boolean = false,
    ): Result<AudioFeedResponseRawDto> {
        // Rejected URLs fail before any network call and are reported as Parsing, not Http or
        // Network.
        if (!urlValidator.isAllowedHttpsUri(url)) {
            Log.w(TAG, "URL not allowlisted, aborting Audio feed request")
            return Result.failure(
                AudioFeedException.Parsing("URL not allowlisted: $url")
            )
        }
        // The flag is sent only when a refresh is forced, otherwise it is omitted.
        val forceRefresh = if (force) true else null
        // Cancellation is rethrown before mapping, so the calling coroutine stops instead of
        // receiving a failed Result.
        return runCatching { api.getFeed(url, forceRefresh) }
            .also { result ->
                // Cancellation must propagate instead of being wrapped in the result.
                (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            }
            .recoverCatching { throw mapThrowable(it) }
    }

    /**
     * HTTP errors keep their status code and message, I/O errors become Network, and anything else
     * passes through unmapped.
     */
    private fun mapThrowable(throwable: Throwable): Throwable = when (throwable) {
        is HttpException -> AudioFeedException.Http(throwable.code(), throwable.message())
        is IOException -> AudioFeedException.Network(throwable)
        else -> throwable
    }
}
