/*
 * Holds in-app message content that Gson reads from JSON, mapping keys such as icon_image onto
 * Kotlin properties.
 */
package it.rcs.corriere.platform.utils

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and JSON keys that are absent
 * keep these defaults.
 */
data class InAppContent(
    @SerializedName("actions")
    var actions: ArrayList<Actions> = arrayListOf(),
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("icon_image")
    var iconImage: String? = null,
    @SerializedName("message")
    var message: String? = null,
)
