package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

/**
 * Configures one audio news tab, identified by its category id, as Gson reads it.
 */
data class AudioNewsTabConfigs(
    @SerializedName("tabCategoryId")
    val tabCategoryId : String,
    @SerializedName("tabName")
    val tabName : String = "",
    @SerializedName("itemsLimit")
    val itemsLimit : Int? = 30,
    @SerializedName("showContinueToListen")
    val showContinueToListen : Boolean = false
)
