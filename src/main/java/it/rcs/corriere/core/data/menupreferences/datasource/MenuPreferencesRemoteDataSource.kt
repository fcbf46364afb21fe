/*
 * Fetches and saves homepage settings over HTTP, returning each outcome as a Result instead of
 * throwing. Both calls run inside runRemote, where a non-2xx status or a null body becomes a
 * failure through the exception that error() throws.
 */
package it.rcs.corriere.core.data.menupreferences.datasource

import android.util.Log
import it.rcs.corriere.core.network.hpsettings.api.HpSettingsApi
import it.rcs.corriere.core.network.hpsettings.api.SaveSettingsApi
import it.rcs.corriere.core.network.hpsettings.dto.HpSettingsResponseDto
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsRequestDto
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsResponseDto
import java.io.IOException
import java.util.concurrent.CancellationException

private const val TAG = "MenuPreferences"

class MenuPreferencesRemoteDataSource(
    private val hpSettingsApi: HpSettingsApi,
    private val saveSettingsApi: SaveSettingsApi,
) {

    suspend fun getSettings(url: String): Result<HpSettingsResponseDto> =
        runRemote("get_settings") {
            val response = hpSettingsApi.getSettings(url)
            // A 404 throws IllegalStateException("HTTP 404 ..."), which runRemote logs as an
            // unexpected failure rather than a network one.
            if (!response.isSuccessful) {
                error("HTTP ${response.code()} ${response.message().orEmpty()}")
            }
            response.body() ?: error("Empty body for get_settings")
        }

    suspend fun saveSettings(
        url: String,
        request: SaveSettingsRequestDto,
    ): Result<SaveSettingsResponseDto> = runRemote("save_settings") {
        val response = saveSettingsApi.saveSettings(url, request)
        if (!response.isSuccessful) {
            error("HTTP ${response.code()} ${response.message().orEmpty()}")
        }
        response.body() ?: error("Empty body for save_settings")
    }

    // Wraps a remote call in a Result, logging network and other failures; cancellation is rethrown.
    private inline fun <T> runRemote(label: String, block: () -> T): Result<T> = try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        // Only transport errors reach this branch, because HTTP error statuses arrive as
        // IllegalStateException.
        Log.w(TAG, "$label network failure: ${e.message}")
        Result.failure(e)
    } catch (e: Exception) {
        Log.w(TAG, "$label unexpected failure: ${e.message}")
        Result.failure(e)
    }
}
