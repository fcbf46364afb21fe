package it.rcs.corriere.verticalvideo.playlist

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Retrofit interface for fetching Corriere vertical-video playlist JSON.
 * The URL is absolute, built by `VerticalVideoPlaylistUrl.pageUrl` from the
 * playlist id, page, and page size.
 */
internal interface VerticalVideoPlaylistApi {
    @GET
    suspend fun fetchPage(@Url url: String): Response<ResponseBody>
}
