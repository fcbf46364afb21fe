/*
 * Carries a string value plus a flag Gson reads from hide_in_carousel.
 */
package com.dailymotion.vvstory.model

import com.google.gson.annotations.SerializedName

data class SignatureObject(
    val value: String,
    @SerializedName("hide_in_carousel") val hideInCarousel: Boolean
)
