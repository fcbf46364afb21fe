/*
 * Describes one search result item decoded from JSON, where every field is nullable and becomes
 * null when its key is absent.
 */
package it.rcs.corriere.core.network.audionews.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/**
 * Duration and premium flag stay as raw JsonPrimitive, so quoted or unquoted values both decode;
 * shareUrl reads the JSON key shareURL.
 */
@Serializable
data class CarSearchItemDto(
    val id: String? = null,
    val title: String? = null,
    val episodeNumber: String? = null,
    val author: String? = null,
    val artworkUrl: String? = null,
    val mediaUrl: String? = null,
    val publicationDate: String? = null,
    val formattedDuration: String? = null,
    val durationInSeconds: JsonPrimitive? = null,
    val isPremium: JsonPrimitive? = null,
    val timestamp: String? = null,
    @SerialName("shareURL")
    val shareUrl: String? = null,
    val type: String? = null
)
