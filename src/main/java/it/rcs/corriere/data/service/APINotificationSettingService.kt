/*
 * Retrofit interface that fetches notification topic categories from a URL passed in by the
 * caller.
 */
package it.rcs.corriere.data.service

import it.rcs.corriere.data.dto.TopicsCategory
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface APINotificationSettingService {
    @GET
    fun getTopicsAvailable(@Url url: String?): Call<List<TopicsCategory>>
}
