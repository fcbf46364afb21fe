/*
 * Holds one podcast item parsed from remote JSON with Gson, where each property is filled from the
 * JSON key named in its SerializedName annotation rather than from the Kotlin name. Implementing
 * Serializable lets whole instances be written with Java serialization. That works only if every
 * non-null field value, including the nested Duration object, is itself serializable.
 */
package it.rcs.corriere.views.podcast.data.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * As a data class, equality, hashCode and copy cover all seventeen constructor properties, so two
 * items match only when every parsed field, down to separator and isAvailable, is equal.
 */
data class PodcastResponse(@SerializedName("item_type")
                      val type: String,
                      @SerializedName("id")
                      val id: String?,
                      @SerializedName("image_url")
                      val imageUrl: String?,
                      @SerializedName("icon_type")
                      val iconType: String?,
                      @SerializedName("title")
                      val title: String?,
                      @SerializedName("author")
                      val author: String?,
                      @SerializedName("share_url")
                      val shareUrl: String?,
                      @SerializedName("notification_id")
                      val notificationId: String?,
                      @SerializedName("price_type")
                      val priceType: Int?,
                      @SerializedName("duration")
                      val duration: Duration?,
                      @SerializedName("description")
                      val description: String?,
                      @SerializedName("episode_number")
                      val episodeNumber: String?,
                      @SerializedName("available_from_date")
                      val availableFromDate: String?,
                      @SerializedName("json_url")
                      val jsonUrl: String?,
                      @SerializedName("json_serie_url")
                      val jsonSerieUrl: String?,
                      @SerializedName("is_available")
                      val isAvailable: Boolean?,
                      @SerializedName("separator")
                      val separator: Boolean?) : Serializable
