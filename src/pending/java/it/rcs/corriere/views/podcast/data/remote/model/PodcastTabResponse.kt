/*
 * Holds the Gson-deserialized body of a podcast tab, mapping JSON keys such as topics,
 * podcast_item, serie_item and items onto differently named Kotlin properties through
 * SerializedName.
 */
package it.rcs.corriere.views.podcast.data.remote.model

import com.google.gson.annotations.SerializedName
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailRowResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.SerieItemResponse

/**
 * Every field is nullable, so any key absent from the JSON leaves that property null and callers
 * must check it; background_colors stays a list of raw strings.
 */
data class PodcastTabResponse(@SerializedName("topics")
                              val topicItems: List<PodcastTopicResponse>?,
                              @SerializedName("podcast_item")
                              val podcastDetail: PodcastDetailResponse?,
                              @SerializedName("serie_item")
                              val serieItem: SerieItemResponse?,
                              @SerializedName("items")
                              val genericItem: List<PodcastDetailRowResponse>?,
                              @SerializedName("background_colors")
                              val backgroundColors: List<String>?)
