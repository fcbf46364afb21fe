package com.dailymotion.vvstory.model

import com.google.gson.annotations.SerializedName

/**
 * Represents the title object in the API response.
 */
data class TitleObject(
    val value: String,
    @SerializedName("hide_in_carousel") val hideInCarousel: Boolean
)
