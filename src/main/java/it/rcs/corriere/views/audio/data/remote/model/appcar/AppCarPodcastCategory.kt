/*
 * Gson model of a named podcast category in the car app, with the series it lists.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class AppCarPodcastCategory(
    @SerializedName("name")
    val name: String,

    @SerializedName("id")
    val id: String,

    @SerializedName("series")
    val series: List<AppCarPodcastSeries>
)
