/*
 * Loads the car audio configuration from AudioConfigAPI, retrying failed calls with growing waits.
 * It returns the first success, or a failure wrapping the last error's Italian message.
 */
package it.rcs.corriere.views.audio.repository.config.impl

import it.rcs.corriere.views.audio.data.remote.model.appcar.AudioConfigs
import it.rcs.corriere.views.audio.network.AudioConfigAPI
import it.rcs.corriere.views.audio.repository.config.AudioConfigRepository

import java.io.IOException

import kotlinx.coroutines.delay

import retrofit2.HttpException

class AudioConfigRepositoryImpl(private val apiService: AudioConfigAPI) : AudioConfigRepository {

    override suspend fun getAppCarConfigs(): Result<AudioConfigs> {
        var retryCount = 0
        val maxRetries = 3
        // With 3 attempts, the waits are 1000 ms and then 2000 ms, and no wait follows the third
        // failure.
        var delayMs = 1000L
        var lastException: Exception? = null

        // Retries the request, doubling the wait after each failed attempt
        while (retryCount < maxRetries) {
            try {
                val apiResponse = apiService.getAppCarConfigs()
                return Result.success(apiResponse)
            } catch (e: HttpException) {
                lastException = Exception("Errore di rete: ${e.message()}")
            } catch (e: IOException) {
                lastException = Exception("Impossibile connettersi al server: ${e.message}")
            } catch (e: Exception) {
                lastException = Exception("Errore imprevisto: ${e.message}")
            }

            retryCount++
            if (retryCount < maxRetries) {
                delay(delayMs)
                delayMs *= 2
            }
        }

        // Every failed attempt sets lastException, so with maxRetries at 3 the fallback message is
        // not reached.
        return Result.failure(lastException ?: Exception("Errore sconosciuto"))
    }

}
