package it.rcs.corriere.core.data.userlocal.datasource

import android.util.Log
import it.rcs.corriere.core.network.hpsettings.api.HpSettingsApi
import it.rcs.corriere.core.network.hpsettings.api.SaveSettingsApi
import it.rcs.corriere.core.network.hpsettings.dto.HpSettingsResponseDto
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsRequestDto
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsResponseDto
import it.rcs.corriere.core.network.localsections.api.LocalSectionsApi
import it.rcs.corriere.core.network.localsections.dto.LocalSectionDto
import java.io.IOException
import java.util.concurrent.CancellationException

/** Tag per i log Logcat di questo modulo. */
private const val TAG = "UserLocal"

/**
 * Wrapper minimale sugli endpoint `get_settings`, `local_sections` e `save_settings`.
 *
 * Ogni metodo ritorna `Result<T>`: `success` col DTO tipizzato, `failure` sull'eccezione.
 * `CancellationException` viene sempre rilanciata; `IOException` e altre eccezioni vengono
 * loggate e convertite in `failure`.
 */
class UserLocalRemoteDataSource(
    private val hpSettingsApi: HpSettingsApi,
    private val localSectionsApi: LocalSectionsApi,
    private val saveSettingsApi: SaveSettingsApi,
) {

    suspend fun getSettings(url: String): Result<HpSettingsResponseDto> =
        runRemote("get_settings") {
            val response = hpSettingsApi.getSettings(url)
            if (!response.isSuccessful) {
                // `error()` throws `IllegalStateException`. It is logged as "unexpected failure",
                // not as a network failure.
                error("HTTP ${response.code()} ${response.message() ?: ""}")
            }
            response.body() ?: error("Empty body for get_settings")
        }

    suspend fun getLocalSections(url: String): Result<List<LocalSectionDto>> =
        runRemote("local_sections") {
            val response = localSectionsApi.getLocalSections(url)
            if (!response.isSuccessful) {
                error("HTTP ${response.code()} ${response.message() ?: ""}")
            }
            // A missing body or missing list gives success with an empty list. The other endpoints
            // fail on an empty body.
            response.body()?.localSections.orEmpty()
        }

    suspend fun saveSettings(
        url: String,
        request: SaveSettingsRequestDto,
    ): Result<SaveSettingsResponseDto> = runRemote("save_settings") {
        val response = saveSettingsApi.saveSettings(url, request)
        if (!response.isSuccessful) {
            error("HTTP ${response.code()} ${response.message() ?: ""}")
        }
        response.body() ?: error("Empty body for save_settings")
    }

    /**
     * Cattura `IOException` e altre `Exception`: le converte in `Result.failure`
     * lasciando passare SOLO `CancellationException` (contratto coroutine).
     *
     * Le failure vengono loggate su Logcat col `label` endpoint + `e.message`.
     */
    private inline fun <T> runRemote(label: String, block: () -> T): Result<T> = try {
        // `inline` lets `block` call the suspending API methods. A non-inline lambda would not
        // compile here.
        Result.success(block())
    } catch (e: CancellationException) {
        // The coroutine `CancellationException` is this same type. This catch must stay above
        // `Exception` so cancellation is rethrown, not turned into a failure.
        throw e
    } catch (e: IOException) {
        // `IOException` is caught before `Exception` so transport errors get their own log line.
        Log.w(TAG, "$label network failure: ${e.message}")
        Result.failure(e)
    } catch (e: Exception) {
        Log.w(TAG, "$label unexpected failure: ${e.message}")
        Result.failure(e)
    }
}
