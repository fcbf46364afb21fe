/*
 * Parses a whole series item from JSON: an optional id, its detail rows and background colour
 * strings.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The JSON key "items" fills detailItems, so the property and key names differ on purpose.
 */
data class SerieItemResponse (
    @SerializedName("id") val id: String?,
    @SerializedName("items") val detailItems: List<SerieDetailRowResponse>?,
    @SerializedName("background_colors") val backgroundColors: List<String>?

) : Serializable
