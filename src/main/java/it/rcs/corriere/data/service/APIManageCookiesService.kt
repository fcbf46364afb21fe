/*
 * Retrofit service with one GET call that puts the user id and the session id into the path. It
 * returns a Call for ManageCookiesResponse, which runs only when it is executed or enqueued.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.data.dto.ManageCookiesResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface APIManageCookiesService {
    /**
     * The cookies to set for a signed-in user's session.
     */
    @GET("community-corriere-service/rest/manageCookies/MOCR/{userId}/{sessionId}")
    fun manageCookies(
        @Path("userId") userId: String,
        @Path("sessionId") sessionId: String
    ): Call<ManageCookiesResponse>
}
