/*
 * Builds a full request URL from the base URL, a fixed path, the encoded category and a limit
 * query, then calls the API and returns its parsed body.
 */
package it.rcs.corriere.core.data.audio.audionews.datasource

import android.net.Uri
import it.rcs.corriere.core.network.audionews.api.AudioNewsApi
import it.rcs.corriere.core.network.audionews.dto.AudioNewsResponseDto
import retrofit2.HttpException

internal class AudioNewsRemoteDataSource(
    private val api: AudioNewsApi,
    private val baseUrl: String,
) {
    suspend fun fetch(category: String, limit: Int): AudioNewsResponseDto {
        val fullUrl = buildUrl(category, limit)
        val response = api.getAudioNewsByCategory(fullUrl)
        // Both a non-2xx status and a null body surface as HttpException, giving callers one error
        // type.
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response.body() ?: throw HttpException(response)
    }

    private fun buildUrl(category: String, limit: Int): String {
        // The path starts with '/', so stripping trailing slashes stops a base ending in '/' from
        // producing '//'.
        val base = baseUrl.trimEnd('/')
        val encodedCategory = Uri.encode(category)
        return buildString {
            append(base)
            append(APPCAR_AUDIONEWS_PATH)
            append(encodedCategory)
            append('?')
            append(LIMIT_QUERY)
            append('=')
            append(limit)
        }
    }

    private companion object {
        const val APPCAR_AUDIONEWS_PATH = "/audioArticleManager/audio-podcast-article/appcar/audionews/"
        const val LIMIT_QUERY = "limit"
    }
}
