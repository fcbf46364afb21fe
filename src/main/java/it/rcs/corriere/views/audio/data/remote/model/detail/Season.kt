/*
 * Pairs a season title with its episodes, which stay null when the JSON omits them.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Season(
    @SerializedName("title") val title: String,
    @SerializedName("episodes") val episodes: List<Episode>?,
) : Serializable
