/*
 * Holds one row of a series detail payload, which Gson fills from JSON, and can be passed on
 * through Java serialization. The row can carry partners, text fields, URLs, seasons and a list of
 * podcast items. Every field except type is nullable, so code reading it must handle keys the JSON
 * left out.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import it.rcs.corriere.views.audio.data.remote.model.PodcastResponse

import java.io.Serializable

/**
 * Each property is bound to its snake_case JSON key by SerializedName. Kotlin names can be renamed
 * freely, but editing an annotation string changes which key is read. Partner, Season and the
 * nested response types must also be Serializable, or serializing this row throws.
 */
data class SerieDetailRowResponse (
    @SerializedName("type") val type: String,
    @SerializedName("partners")val partners: List<Partner>?,
    @SerializedName("title")val title: String?,
    @SerializedName("subtitle")val subtitle: String?,
    @SerializedName("author")val author: String?,
    @SerializedName("description")val description: String?,
    @SerializedName("image_url")val imageUrl: String?,
    @SerializedName("icon_type")val iconType: String?,
    @SerializedName("share_url")val shareUrl: String?,
    @SerializedName("notification_id")val notificationId: String?,
    @SerializedName("json_url")val jsonUrl: String?,
    @SerializedName("price_type")val priceType: Int?,
    @SerializedName("separator")val separator: Boolean?,
    @SerializedName("streaming_data")val streamingData : PodcastStreamingDataResponse?,
    @SerializedName("episodes_label")val episodesLabel: String?,
    @SerializedName("seasons_label")val seasonsLabel: String?,
    @SerializedName("seasons")val seasons: List<Season>?,
    @SerializedName("items") val items: List<PodcastResponse>?

) : Serializable
