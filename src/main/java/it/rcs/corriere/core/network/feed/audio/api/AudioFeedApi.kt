/*
 * Retrofit endpoint that fetches an audio feed from a full URL given by the caller, adding force
 * only when it is non-null.
 */
package it.rcs.corriere.core.network.feed.audio.api

import it.rcs.corriere.core.network.feed.audio.dto.top.AudioFeedResponseRawDto
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface AudioFeedApi {

    @GET
    suspend fun getFeed(
        @Url url: String,
        @Query("force") force: Boolean? = null,
    ): AudioFeedResponseRawDto
}
