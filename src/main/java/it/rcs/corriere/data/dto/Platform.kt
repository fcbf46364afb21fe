package it.rcs.corriere.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The platform a user signal is sent from.
 */
enum class Platform {
    @SerializedName("android")
    ANDROID
}
