/*
 * Gson model wrapping a single optional rel object, null when the JSON omits it.
 */
package it.rcs.corriere.views.notifications.apimanager

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FirebaseTopicListResponse (

        @SerializedName("rel")
        @Expose
        val rel: Rel? = null

)
