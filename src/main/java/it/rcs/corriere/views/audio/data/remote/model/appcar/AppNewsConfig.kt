/*
 * Holds the podcast menu tabs that Gson reads from the news config.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class AppNewsConfig(
    @SerializedName("podcastTabs")
    val podcastTabs: List<PodcastMenuTab>
)
