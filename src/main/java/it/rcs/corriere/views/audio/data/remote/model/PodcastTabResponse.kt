/*
 * Gson model of one audio tab payload; every section is nullable, so a response may carry any mix
 * of topics, a podcast detail, a series item, generic rows and background colour strings.
 */
package it.rcs.corriere.views.audio.data.remote.model

import com.google.gson.annotations.SerializedName

import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailRowResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieItemResponse

data class PodcastTabResponse(
    @SerializedName("topics")
    val topicItems: List<PodcastTopicResponse>?,
    @SerializedName("podcast_item")
    val podcastDetail: PodcastDetailResponse?,
    @SerializedName("serie_item")
    val serieItem: SerieItemResponse?,
    @SerializedName("items")
    val genericItem: List<PodcastDetailRowResponse>?,
    @SerializedName("background_colors")
    val backgroundColors: List<String>?
)
