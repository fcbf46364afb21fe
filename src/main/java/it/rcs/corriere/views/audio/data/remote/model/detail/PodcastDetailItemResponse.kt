/*
 * Describes the podcast entry of a detail response: an optional id, its list of
 * PodcastDetailRowResponse rows and its own background colors, all of them nullable.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PodcastDetailItemResponse(
    @SerializedName("id")
    val id: String?,
    @SerializedName("items")
    val detailItems: List<PodcastDetailRowResponse>?,
    @SerializedName("background_colors")
    val backgroundColors: List<String>?,
): Serializable
