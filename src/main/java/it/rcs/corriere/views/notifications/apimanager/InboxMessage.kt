package it.rcs.corriere.views.notifications.apimanager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A message of the notifications inbox as the notification service returns it: its section, the
 * date it was sent ("yyyy-MM-dd'T'HH:mm:ss") and its text. Gson leaves absent fields null.
 */
data class InboxMessage(

        @SerializedName("section")
        @Expose
        val section: String? = null,

        @SerializedName("date")
        @Expose
        val date: String? = null,

        @SerializedName("body")
        @Expose
        val body: String? = null

)
