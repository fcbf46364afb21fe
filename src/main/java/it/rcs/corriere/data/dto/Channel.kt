package it.rcs.corriere.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The channel a user signal is sent from.
 */
enum class Channel {
    @SerializedName("app")
    APP
}
