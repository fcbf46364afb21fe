/*
 * Retrofit interface that posts poll vote fields, form-encoded, to a URL given on each call.
 */
package it.rcs.corriere.core.network.poll.api

import it.rcs.corriere.core.network.poll.dto.PollVoteResponseDto
import retrofit2.Response
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface PollVoteApi {

    @FormUrlEncoded
    @POST
    suspend fun vote(
        @Url url: String,
        @FieldMap fields: Map<String, String>
    ): Response<PollVoteResponseDto>
}
