/*
 * Maps one row of a podcast detail payload from JSON through Gson's SerializedName keys. Only type
 * is declared non-null, and keys missing from the JSON leave the nullable fields null. A row can
 * nest Episode and PodcastResponse lists and a PodcastStreamingDataResponse.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName
import it.rcs.corriere.views.audio.data.remote.model.PodcastResponse
import java.io.Serializable

/**
 * Keys are matched exactly as written, so episodeId is read in camelCase while the others are
 * snake_case. Dates, URLs and price_type are kept as received, without parsing. Java serialization
 * of a row also needs every nested type to be serializable.
 */
data class PodcastDetailRowResponse(
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("description") val description: String?,

    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("icon_type") val iconType: String?,

    @SerializedName("author") val author: String?,

    @SerializedName("episode_number") val episodeNumber: String?,
    @SerializedName("share_url") val shareUrl: String?,
    @SerializedName("notification_id") val notificationId: String?,
    @SerializedName("price_type") val priceType: Int?,

    @SerializedName("separator") val separator: Boolean?,

    @SerializedName("streaming_data") val streamingData: PodcastStreamingDataResponse?,

    @SerializedName("previous_podcast_json_url") val previousPodcastJsonUrl: String?,
    @SerializedName("next_podcast_json_url") val nextPodcastJsonUrl: String?,
    @SerializedName("transcription") val transcription: String?,
    @SerializedName("available_from_date") val availableFromDate: String?,
    @SerializedName("is_available") val isAvailable: Boolean?,
    @SerializedName("episodes") val episodes: List<Episode>?,
    @SerializedName("json_url") val jsonUrl: String?,

    @SerializedName("items") val items: List<PodcastResponse>?,

    @SerializedName("episodeId") val episodeId: String?,

) : Serializable
