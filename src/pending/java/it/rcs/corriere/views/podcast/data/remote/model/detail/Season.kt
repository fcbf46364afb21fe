/*
 * Groups episodes under a season title; the episode list stays null when the JSON omits it.
 */
package it.rcs.corriere.views.podcast.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Season(
    @SerializedName("title") val title: String,
    @SerializedName("episodes") val episodes: List<Episode>?
) : Serializable
