/*
 * Fetches audio search results by joining the base URL, a fixed search path and the
 * percent-encoded query into one absolute URL, then calling the API with it. Any non-successful
 * response, or a successful one with no body, is thrown as an HttpException, so callers get either
 * a parsed DTO or an exception.
 */
package it.rcs.corriere.core.data.audio.audiosearch.datasource

import android.net.Uri
import it.rcs.corriere.core.network.audionews.api.AudioNewsApi
import it.rcs.corriere.core.network.audionews.dto.CarSearchDto
import retrofit2.HttpException

/**
 * Thin remote source over [AudioNewsApi.searchAudio]. Builds the absolute appcar URL from the
 * injected base URL.
 */
class AudioSearchRemoteDataSource(
    private val api: AudioNewsApi,
    private val baseUrl: String,
) {
    suspend fun search(query: String): CarSearchDto {
        val response = api.searchAudio(buildUrl(query))
        if (!response.isSuccessful) throw HttpException(response)
        // A success status with a null body (for example an empty 204 reply) is also treated as a
        // failure rather than returned as null.
        return response.body() ?: throw HttpException(response)
    }

    private fun buildUrl(query: String): String {
        // Trailing slashes are removed because the path starts with one, so "base/" and "base"
        // both yield a single slash.
        val base = baseUrl.trimEnd('/')
        // Percent-encodes the query so spaces or '&' cannot break the parameter: "a b&c" becomes
        // "a%20b%26c".
        val encoded = Uri.encode(query)
        return "$base$APPCAR_SEARCH_PATH?$QUERY_PARAM=$encoded"
    }

    private companion object {
        const val APPCAR_SEARCH_PATH =
            "/audioArticleManager/audio-podcast-article/appcar/search/audionews"
        const val QUERY_PARAM = "q"
    }
}
