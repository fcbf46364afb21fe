/*
 * Retrofit interface that reads the topics an instance ID token is subscribed to.
 */
package it.rcs.corriere.data.service

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface GoogleAPINotificationService {

    @Headers("Content-Type:application/json")
    @GET("/iid/info/{token}?details=true")
    fun getSubscribedTopics(
        @Path("token") token: String?,
        @Header("Authorization") auth: String?
    ): Call<ResponseBody>
}
