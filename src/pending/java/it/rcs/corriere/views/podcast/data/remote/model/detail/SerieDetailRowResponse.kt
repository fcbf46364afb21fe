/*
 * Holds one row of a podcast series detail payload as Gson reads it from JSON, each property bound
 * to its snake_case key. Only type is non-null; any other absent key stays null. A row may nest
 * podcast items, seasons, partners and streaming data.
 */
package it.rcs.corriere.views.podcast.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import it.rcs.corriere.views.podcast.data.remote.model.PodcastResponse

import java.io.Serializable

/**
 * Gson fills fields reflectively, not through this constructor, so JSON lacking "type" still
 * leaves it null; Java serialization also needs every nested type to be Serializable.
 */
data class SerieDetailRowResponse(
    @field:SerializedName("type")
    val type: String,

    @field:SerializedName("partners")
    val partners: List<Partner>?,

    @field:SerializedName("title")
    val title: String?,

    @field:SerializedName("subtitle")
    val subtitle: String?,

    @field:SerializedName("author")
    val author: String?,

    @field:SerializedName("description")
    val description: String?,

    @field:SerializedName("image_url")
    val imageUrl: String?,

    @field:SerializedName("icon_type")
    val iconType: String?,

    @field:SerializedName("share_url")
    val shareUrl: String?,

    @field:SerializedName("notification_id")
    val notificationId: String?,

    @field:SerializedName("json_url")
    val jsonUrl: String?,

    @field:SerializedName("price_type")
    val priceType: Int?,

    @field:SerializedName("separator")
    val separator: Boolean?,

    @field:SerializedName("streaming_data")
    val streamingData: PodcastStreamingDataResponse?,

    @field:SerializedName("episodes_label")
    val episodesLabel: String?,

    @field:SerializedName("seasons_label")
    val seasonsLabel: String?,

    @field:SerializedName("seasons")
    val seasons: List<Season>?,

    @field:SerializedName("items")
    val items: List<PodcastResponse>?,
): Serializable
