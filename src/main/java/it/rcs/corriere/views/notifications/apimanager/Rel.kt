package it.rcs.corriere.views.notifications.apimanager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The relations of a registration token: the topics it is subscribed to.
 */
data class Rel(

        @SerializedName("topics")
        @Expose
        val topics: List<String>? = null

)
