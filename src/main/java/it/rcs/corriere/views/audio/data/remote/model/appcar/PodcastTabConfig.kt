/*
 * Describes one podcast tab read from JSON by Gson: its highlighted series and category lists,
 * plus tab settings, where itemsLimit defaults to 30 but may be null and showContinueToListen
 * defaults to false.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

data class PodcastTabConfig(
    @SerializedName("highlightsSeries")
    val highlightsSeries: List<AppCarPodcastSeries>,
    @SerializedName("categories")
    val categories: List<AppCarPodcastCategory>,

    @SerializedName("tabName")
    val tabName: String = "",
    @SerializedName("itemsLimit")
    val itemsLimit: Int? = 30,
    @SerializedName("showContinueToListen")
    val showContinueToListen: Boolean = false,
    @SerializedName("tabCategoryId")
    val tabCategoryId: String
)
