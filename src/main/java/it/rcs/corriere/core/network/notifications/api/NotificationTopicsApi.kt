/*
 * Retrofit interface with one suspend GET that loads the notification topics list from a URL
 * passed by the caller.
 */
package it.rcs.corriere.core.network.notifications.api

import it.rcs.corriere.core.network.notifications.dto.NotificationTopicsListDto
import retrofit2.http.GET
import retrofit2.http.Url

interface NotificationTopicsApi {

    @GET
    suspend fun getNotificationTopicsList(@Url url: String): NotificationTopicsListDto
}
