/*
 * Plain Gson model for a notification action button: each property maps one snake_case JSON key
 * and stays null when that key is absent.
 */
package it.rcs.corriere.platform.utils

import com.google.gson.annotations.SerializedName

data class Actions(
    @SerializedName("android_link")
    var androidLink: String? = null,
    @SerializedName("background_color")
    var backgroundColor: String? = null,
    @SerializedName("ios_link")
    var iosLink: String? = null,
    @SerializedName("text")
    var text: String? = null,
    @SerializedName("text_color")
    var textColor: String? = null,
    @SerializedName("type")
    var type: String? = null
)
