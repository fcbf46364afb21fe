/*
 * Groups a series' detail rows under an id with background colour strings, reading the JSON
 * "items" array into detailItems.
 */
package it.rcs.corriere.views.podcast.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SerieItemResponse(
    @field:SerializedName("id")
    val id: String?,

    @field:SerializedName("items")
    val detailItems: List<SerieDetailRowResponse>?,

    @field:SerializedName("background_colors")
    val backgroundColors: List<String>?,
) : Serializable
