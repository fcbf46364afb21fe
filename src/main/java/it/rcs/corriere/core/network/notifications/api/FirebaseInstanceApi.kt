/*
 * Declares a Retrofit suspend call that fetches the topic list for an FCM token and decodes it
 * into FirebaseTopicListDto.
 */
package it.rcs.corriere.core.network.notifications.api

import it.rcs.corriere.core.network.notifications.dto.FirebaseTopicListDto
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.Url

interface FirebaseInstanceApi {

    /**
     * The caller supplies the full URL and headers per call, and instance falls back to
     * DEFAULT_INSTANCE unless given.
     */
    @GET
    suspend fun getTopics(
        @Url url: String,
        @Query("fcmToken") token: String,
        @Query("instance") instance: String = DEFAULT_INSTANCE,
        @HeaderMap headers: Map<String, String>
    ): FirebaseTopicListDto

    companion object {
        const val DEFAULT_INSTANCE = "corriere"
    }
}
