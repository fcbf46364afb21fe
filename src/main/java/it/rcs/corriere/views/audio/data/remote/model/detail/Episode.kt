/*
 * Holds one podcast episode as Gson reads it from JSON, with each property bound to its snake_case
 * key by @SerializedName. Only id and title are declared non-null; every other field may be absent
 * and must be null-checked by callers.
 */
package it.rcs.corriere.views.audio.data.remote.model.detail

import com.google.gson.annotations.SerializedName

import it.rcs.corriere.views.audio.data.remote.model.Duration

import java.io.Serializable

/**
 * Implements java.io.Serializable so a whole episode can be serialized; that also requires the
 * nested Duration value to be Serializable.
 */
data class Episode(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("author")
    val author: String?,
    @SerializedName("image_url")
    val imageUrl: String?,
    @SerializedName("icon_type")
    val iconType: String?,
    @SerializedName("episode_number")
    val episodeNumber: String?,
    @SerializedName("share_url")
    val shareUrl: String?,
    @SerializedName("price_type")
    val priceType: Int?,
    @SerializedName("duration")
    val duration: Duration?,
    @SerializedName("available_from_date")
    val availableFromDate: String?,
    @SerializedName("json_url")
    val jsonUrl: String?,
    @SerializedName("is_available")
    val isAvailable: Boolean?,
    @SerializedName("separator")
    val separator: Boolean?,
): Serializable
