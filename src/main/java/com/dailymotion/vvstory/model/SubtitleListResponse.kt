/*
 * Gson model for one page of subtitles, with a flag for further pages.
 */
package com.dailymotion.vvstory.model

import com.google.gson.annotations.SerializedName

data class SubtitleListResponse(
    @SerializedName("list")    val list: List<Subtitle>,
    @SerializedName("has_more") val hasMore: Boolean
)
