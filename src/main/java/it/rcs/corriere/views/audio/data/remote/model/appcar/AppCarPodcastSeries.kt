/*
 * Gson model of one podcast series shown in the car app, with artwork, author, and premium and
 * recurring flags.
 */
package it.rcs.corriere.views.audio.data.remote.model.appcar

import com.google.gson.annotations.SerializedName

/**
 * Every field is typed non-null, so each of these JSON keys is expected to be present.
 */
data class AppCarPodcastSeries(
    @SerializedName("id")
    val id: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("artworkUrl")
    val artworkUrl: String,

    @SerializedName("premium")
    val premium: Boolean,

    @SerializedName("author")
    val author: String,

    @SerializedName("isRecurring")
    val isRecurring: Boolean
)
