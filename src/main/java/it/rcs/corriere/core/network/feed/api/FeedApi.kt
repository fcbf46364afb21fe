package it.rcs.corriere.core.network.feed.api

import it.rcs.corriere.core.network.feed.dto.top.FeedResponseRawDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Shared Retrofit interface for the feed endpoints.
 * The caller passes the full URL through `@Url`; `force` and `page` are
 * appended only when present.
 */
interface FeedApi {

    @GET
    suspend fun getFeed(
        @Url url: String,
        @Query("force") force: Boolean? = null,
        @Query("page") page: Int? = null,
    ): FeedResponseRawDto
}
