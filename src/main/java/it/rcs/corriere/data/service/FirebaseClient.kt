/*
 * Retrofit interface that lists the notification topics tied to an FCM token.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.views.notifications.apimanager.FirebaseTopicListResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query

interface FirebaseClient {
    /**
     * This absolute URL overrides the client's base URL. instance defaults to "corriere", and a
     * null token drops the fcmToken query parameter.
     */
    @GET("https://accounts.newsroom.example/notification/firebaseInstance")
    suspend fun topicList(
        @HeaderMap headers: Map<String, String>?,
        @Query("fcmToken") token: String?,
        @Query("instance") instance: String? = "corriere"
    ): Response<FirebaseTopicListResponse>
}
