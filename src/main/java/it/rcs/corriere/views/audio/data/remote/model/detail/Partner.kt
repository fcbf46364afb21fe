package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A partner of a podcast series as the podcast JSON gives it. Absent fields keep their empty defaults.
 */
data class Partner(
    @SerializedName("name") val name: String = "",
    @SerializedName("image_url") val imageUrl: String = "",
) : Serializable
