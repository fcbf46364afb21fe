/*
 * Wraps a series item, read from the serie_item key, together with an optional list of background
 * colour strings.
 */
package it.rcs.corriere.views.podcast.data.remote.model.detail

import com.google.gson.annotations.SerializedName

data class SerieDetailResponse(
    @SerializedName("serie_item")
    val serie: SerieItemResponse,
    @SerializedName("background_colors")
    val backgroundColors: List<String>?
)
