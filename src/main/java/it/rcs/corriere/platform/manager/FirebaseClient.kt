package it.rcs.corriere.platform.manager

import it.rcs.corriere.views.notifications.apimanager.FirebaseTopicListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Path

interface FirebaseClient {
    /**
     * The absolute URL overrides the Retrofit base URL, so this request always goes to the
     * instance ID service.
     */
    @GET("https://iid.googleapis.com/iid/info/{token}?details=true")
    suspend fun topicList(@HeaderMap headers: Map<String, String>, @Path("token") token: String): Response<FirebaseTopicListResponse>
}
