/*
 * Gson model of one podcast topic block, with optional headings, item lists, a JSON URL and a
 * separator flag.
 */
package it.rcs.corriere.views.audio.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only type is declared non-null; JSON keys that are absent leave the other fields null.
 */
data class PodcastTopicResponse(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("type") val type: String,
    @SerializedName("items") val podcastItems: List<PodcastResponse>?,
    @SerializedName("page_items") val pageItems: List<PodcastTopicPagesResponse>?,
    @SerializedName("json_url") val jsonUrl: String?,
    @SerializedName("separator") val separator: Boolean?,
)
