// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the events endpoint.
package com.welredor.android.event.api

import com.welredor.android.event.api.model.GetEventResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EventApi {
    @GET("identities/{userId}/events")
    fun getEvents(@Path("userId") userId: String, @Query("since") firstFetchTime: String?): Single<List<GetEventResponse>>
}
