/*
 * Maps a topic page's JSON title and optional podcast list; items may be null.
 */
package it.rcs.corriere.views.podcast.data.remote.model

import com.google.gson.annotations.SerializedName

data class PodcastTopicPagesResponse(
    @SerializedName("page_title")
    val pageTitle: String,
    @SerializedName("items")
    val podcastItems: List<PodcastResponse>?,
)
