/*
 * Fetches custom variables through CustomVariablesService, adding the configured appId to every
 * request, and turns the JSON reply into a map via CustomVariablesMapper. Every outcome is folded
 * into a Result: HTTP errors, empty bodies, I/O failures and other exceptions each become a
 * CustomVariablesException subtype, while cancellation is rethrown.
 */
package it.rcs.corriere.core.piano.customvariables.api

import android.util.Log
import it.rcs.corriere.core.piano.customvariables.error.CustomVariablesException
import it.rcs.corriere.core.piano.customvariables.mapper.CustomVariablesMapper
import it.rcs.corriere.core.piano.customvariables.network.CustomVariablesService
import kotlinx.serialization.json.JsonObject
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

private const val TAG = "PianoCV"

internal class CustomVariablesApiImpl(
    private val service: CustomVariablesService,
    private val appId: String,
) : CustomVariablesApi {

    override suspend fun getCustomVariables(
        userId: String,
        deviceId: String,
        sessionId: String?,
        rcsLogin: String?,
        pids: String?,
        onlyAlive: Boolean,
    ): Result<Map<String, String>> {
        return try {
            val response: Response<JsonObject> = service.getCustomVariables(
                userId,
                deviceId,
                appId,
                sessionId,
                rcsLogin,
                pids,
                onlyAlive,
            )

            if (!response.isSuccessful) {
                val httpError = CustomVariablesException.Http(
                    response.code(),
                    response.message().orEmpty(),
                )
                Log.w(TAG, "getCustomVariables HTTP failure", httpError)
                Result.failure(httpError)
            } else {
                val body: JsonObject = response.body()
                    ?: return Result.failure(CustomVariablesException.Parsing(IllegalStateException("Empty response body")))
                Result.success(CustomVariablesMapper.map(body))
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a failed Result in
            // the catch-all below.
            throw e
        } catch (e: IOException) {
            Log.w(TAG, "getCustomVariables network failure", e)
            Result.failure(CustomVariablesException.Network(e))
        } catch (e: Exception) {
            Log.w(TAG, "getCustomVariables parsing/unexpected failure", e)
            Result.failure(CustomVariablesException.Parsing(e))
        }
    }
}
