package it.rcs.corriere.views.audio.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The length of an audio content, split in hours, minutes and seconds.
 */
data class Duration(
    @SerializedName("hours") val hours: Int = 0,
    @SerializedName("minutes") val minutes: Int = 0,
    @SerializedName("seconds") val seconds: Int = 0,
) : Serializable {

    /** The label of this length, as the podcast screens show it. */
    fun durationToLabelString(): String? =
        it.rcs.corriere.views.audio.model.mapper.durationToLabelString(this)
}
