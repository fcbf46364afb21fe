package it.rcs.corriere.core.data.audio.listening.datasource

import android.util.Log
import it.rcs.corriere.core.network.usermanager.listening.api.ListeningApi

internal class ListeningRemoteDataSource(
    private val api: ListeningApi,
) {
    suspend fun getListening(token: String, baseUrl: String?) =
        api.getListening(
            token = token,
            baseUrl = baseUrl
        ).let { response ->
            if (!response.isSuccessful) {
                // The message reads like "HTTP_404: Not Found".
                val error = Throwable("$HTTP_ERROR_CODE_PREFIX${response.code()}: ${response.message()}")
                Log.e(TAG, "getListening failed - baseUrl=$baseUrl", error)
                throw error
            }
            // A successful response with no body, such as a 204, also throws. Callers get either
            // the non-null body or an exception.
            response.body() ?: run {
                val error = Throwable(EMPTY_BODY_MESSAGE)
                Log.e(TAG, "getListening failed - baseUrl=$baseUrl", error)
                throw error
            }
        }
}

private const val EMPTY_BODY_MESSAGE = "Empty body"
private const val HTTP_ERROR_CODE_PREFIX = "HTTP_"
private const val TAG = "AudioListeningUserManager"
