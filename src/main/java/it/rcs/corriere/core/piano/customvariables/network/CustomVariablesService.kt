/*
 * Declares a Retrofit endpoint that returns a user's custom variables as a raw JSON object,
 * wrapped in Response so callers can check the HTTP status first.
 */
package it.rcs.corriere.core.piano.customvariables.network

import kotlinx.serialization.json.JsonObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CustomVariablesService {

    /**
     * Retrofit leaves null query values out of the URL, and onlyAlive has no default, so every
     * call must pass it.
     */
    @GET("inapp3/services/subscriptions/users/{userId}/custom-variables")
    suspend fun getCustomVariables(
        @Path("userId") userId: String,
        @Query("udid") udid: String,
        @Query("appId") appId: String,
        @Query("sessionId") sessionId: String? = null,
        @Query("rcslogin") rcsLogin: String? = null,
        @Query("pids") pids: String? = null,
        @Query("onlyAlive") onlyAlive: Boolean,
    ): Response<JsonObject>
}
