/*
 * Gson model of a topic page: a title string plus an optional list of podcast entries.
 */
package it.rcs.corriere.views.audio.data.remote.model

import com.google.gson.annotations.SerializedName

data class PodcastTopicPagesResponse(
    @SerializedName("page_title")
    val pageTitle: String,
    @SerializedName("items")
    val podcastItems: List<PodcastResponse>?
)
