package it.rcs.corriere.views.podcast.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The length of a podcast, split in hours, minutes and seconds.
 */
data class Duration(
    @SerializedName("hours") val hours: Int = 0,
    @SerializedName("minutes") val minutes: Int = 0,
    @SerializedName("seconds") val seconds: Int = 0,
) : Serializable
