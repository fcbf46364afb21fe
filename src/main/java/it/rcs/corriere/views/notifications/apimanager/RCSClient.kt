package it.rcs.corriere.views.notifications.apimanager

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RCSClient {

    @GET ("notification/getNotification")
    /**
     * Each list entry is sent as its own "sections" parameter, e.g. sections=a&sections=b.
     */
    fun getInbox(
            @Query("sections") topics: List<String>,
            @Query("provider") provider: String = "corriere"
            ): Call<List<InboxMessage>>

}
