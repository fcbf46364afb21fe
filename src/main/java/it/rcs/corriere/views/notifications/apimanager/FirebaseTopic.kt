/*
 * Gson model for a topic's addDate string, left null when the JSON omits it.
 */
package it.rcs.corriere.views.notifications.apimanager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FirebaseTopic (

        @SerializedName("addDate")
        @Expose
        val addDate: String? = null

)
