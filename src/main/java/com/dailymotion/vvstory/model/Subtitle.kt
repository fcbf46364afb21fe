/*
 * Gson maps JSON keys onto this subtitle track; id and url are non-null, language fields nullable.
 */
package com.dailymotion.vvstory.model

import com.google.gson.annotations.SerializedName

data class Subtitle(
    @SerializedName("id") val id: String,
    @SerializedName("language_label") val languageLabel: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("url") val url: String
)
