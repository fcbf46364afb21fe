package it.rcs.corriere.platform.manager

import it.rcs.corriere.views.notifications.apimanager.FirebaseTopicListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface FirebaseClient {
    /**
     * Relative to the client's base URL, the instance ID service unless a setting points it elsewhere.
     */
    @GET("iid/info/{token}?details=true")
    suspend fun topicList(@HeaderMap headers: Map<String, String>, @Path("token") token: String): Response<FirebaseTopicListResponse>
}
