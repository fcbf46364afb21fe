package com.dailymotion.vvstory.api

import android.util.Log
import com.dailymotion.vvstory.model.Subtitle
import com.dailymotion.vvstory.model.VVStoryPageResult
import com.dailymotion.vvstory.model.VVStoryVideoItem
import com.dailymotion.vvstory.model.Video

/**
 * Repository that abstracts data fetching behind a simple API.
 */
class VVStoryRepository {

    private val dmApi = ApiClient.dailymotionApi

    /**
     * Fetch a page of videos from an arbitrary URL, parsed by [mapper].
     *
     * @param page      page number
     * @param urlBuilder builds the request URL for a given page number
     * @param mapper    parses the raw response, returns a [VVStoryPageResult] with items and hasMore flag
     */
    suspend fun fetchCustom(
        page: Int,
        urlBuilder: (Int) -> String,
        mapper: (String) -> VVStoryPageResult
    ): Pair<List<Video>, Boolean> {
        val url = urlBuilder(page)
        // A response without a body arrives here as an empty string, so mapper must cope with that
        // input.
        val jsonString = ApiClient.fetchRaw(url)
        val result = mapper(jsonString)
        val videos = result.items.filter { it.id != null }.map { it.toDomainVideo() }
        return Pair(videos, result.hasMore)
    }

    /**
     * Fetch the first subtitle entry for a given video from the Dailymotion API, or null on failure.
     */
    suspend fun getSubtitle(videoId: String): Subtitle? {
        // Any exception, network or parsing, becomes null, the same result as an empty list.
        return try {
            val response = dmApi.getSubtitles(videoId = videoId)
            response.list.firstOrNull()
        } catch (e: Exception) {
            Log.w(
                "VVStoryRepo",
                "No subtitles for video $videoId",
                e
            )
            null
        }
    }

    companion object {
        private const val TAG = "VVStoryRepo"
    }

    /**
     * Fields the page result lacks get empty, zero or null values; each hide flag is the inverse
     * of the item's hideInCarousel.
     */
    private fun VVStoryVideoItem.toDomainVideo(): Video {
        return Video(
            id = id!!,
            title = title.value,
            thumbnailUrl = thumbnailUrl ?: "",
            description = null,
            duration = 0,
            createdTime = 0,
            tags = emptyList(),
            ownerScreenname = signature.value,
            ownerAvatarUrl = null,
            channel = null,
            streamHlsUrl = streamUrl,
            shouldShowTitle = !title.hideInCarousel,
            shouldShowSignature = !signature.hideInCarousel,
            url = url,
            contentUrl = contentUrl
        )
    }
}
