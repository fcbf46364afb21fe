/*
 * Retrofit suspend GET to a full URL given by the caller, returning the raw HTTP response with an
 * integer body.
 */
package it.rcs.corriere.core.network.videoposition.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface VideoPositionApi {
    @GET
    suspend fun getPosition(@Url url: String): Response<Int>
}
