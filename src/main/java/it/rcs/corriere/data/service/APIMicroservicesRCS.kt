/*
 * Retrofit interface that fetches analytics for one video by provider id.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.data.dto.VideoAnalyticsMicroServicesDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface APIMicroservicesRCS {
    /**
     * A null provideId makes Retrofit throw while building the request, while a null newspaper
     * only drops that query parameter.
     */
    @GET("/api/videos/{provideId}")
    fun getVideoAnalytics(
        @Path("provideId") provideId: String?,
        @Query ("newspaper") newspaper: String?
    ): Call<VideoAnalyticsMicroServicesDTO>
}
