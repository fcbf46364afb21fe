/*
 * Top-level detail payload whose podcastItem is declared non-null, with a second background_colors
 * list beside the one inside the item.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PodcastDetailResponse(
    @SerializedName("podcast_item")
    val podcastItem: PodcastDetailItemResponse,
    @SerializedName("background_colors")
    val backgroundColors: List<String>?,
): Serializable
