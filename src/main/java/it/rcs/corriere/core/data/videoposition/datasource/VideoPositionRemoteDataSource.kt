/*
 * Fetches a saved video playback position. fetch builds a full URL from the base URL and both ids,
 * then passes it to the API. It returns the body as an Int, and throws HttpException on a
 * non-success status or a null body.
 */
package it.rcs.corriere.core.data.videoposition.datasource

import it.rcs.corriere.core.network.videoposition.api.VideoPositionApi
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import retrofit2.HttpException

/**
 * Builds and executes the DailyMotion resume-position request.
 */
class VideoPositionRemoteDataSource(
    private val api: VideoPositionApi,
    private val baseUrl: String
) {
    suspend fun fetch(playlistId: String, articleId: String): Int {
        val url = buildUrl(playlistId, articleId)
        val response = api.getPosition(url)
        if (!response.isSuccessful) throw HttpException(response)
        return response.body() ?: throw HttpException(response)
    }

    private fun buildUrl(playlistId: String, articleId: String): String {
        val host = baseUrl.trimEnd('/')
        val playlist = encodePathSegment(playlistId)
        val video = encodePathSegment(articleId)
        return "$host$PLAYLIST_PATH_PREFIX$playlist$VIDEO_PATH_SEGMENT$video$POSITION_PATH_SUFFIX" +
            "?$NEWSPAPER_QUERY=$NEWSPAPER_VALUE"
    }

    /**
     * URLEncoder uses form encoding, where a space becomes "+". Replacing "+" with "%20" gives
     * path encoding, so "a b" becomes "a%20b".
     */
    private fun encodePathSegment(value: String): String =
        URLEncoder.encode(value, StandardCharsets.UTF_8.name()).replace("+", "%20")

    private companion object {
        const val PLAYLIST_PATH_PREFIX = "/api/playlists/daily-motion/"
        const val VIDEO_PATH_SEGMENT = "/videos/"
        const val POSITION_PATH_SUFFIX = "/position"
        const val NEWSPAPER_QUERY = "newspaper"
        const val NEWSPAPER_VALUE = "corriere"
    }
}
