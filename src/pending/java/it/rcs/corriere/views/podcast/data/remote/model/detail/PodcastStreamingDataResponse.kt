/*
 * Gson model for a row's streaming data: a required type string and an optional iframe string.
 */
package it.rcs.corriere.views.podcast.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PodcastStreamingDataResponse(
    @SerializedName("type") val type: String,
    @SerializedName("iframe") val iframe: String?
): Serializable
