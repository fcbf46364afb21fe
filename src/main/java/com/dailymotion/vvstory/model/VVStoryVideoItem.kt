package com.dailymotion.vvstory.model

import com.google.gson.annotations.SerializedName

/**
 * Public-facing model representing a single video item returned by the API.
 */
data class VVStoryVideoItem(
    val id: String?,
    val title: TitleObject,
    val signature: SignatureObject,
    val url: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("content_url") val contentUrl: String?,
    @SerializedName("stream_url") val streamUrl: String? = null
)
