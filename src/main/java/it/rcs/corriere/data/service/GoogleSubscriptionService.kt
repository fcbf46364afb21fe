/*
 * Retrofit interface that fetches a publication's entitlements for a signed-in user.
 */
package it.rcs.corriere.data.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface GoogleSubscriptionService {

    /**
     * There is no leading slash, so a publicationId of p1 yields publications/p1/entitlements
     * under the base path. The body is returned as a String.
     */
    @GET("{publicationId}/entitlements")
    fun getEntitlements(
        @Header("Authorization") authorization: String?,
        @Path("publicationId") publicationId: String?,
        @Query("access_token") googleIdToken: String?
    ): Call<String>
}
