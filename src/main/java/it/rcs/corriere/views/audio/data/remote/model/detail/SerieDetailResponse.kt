/*
 * Reads a serie item from serie_item and optional background colors as raw strings.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName

data class SerieDetailResponse(
    @SerializedName("serie_item") val serie: SerieItemResponse,
    @SerializedName("background_colors") val backgroundColors: List<String>?
)
