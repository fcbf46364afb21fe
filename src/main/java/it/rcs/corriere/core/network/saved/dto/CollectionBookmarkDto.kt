/*
 * Models one saved bookmark as JSON through kotlinx.serialization, with addedAt kept as a raw
 * string.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if url, title, uuid or addedAt is missing; the nullable fields may be absent and
 * become null.
 */
@Serializable
data class CollectionBookmarkDto(
    @SerialName("url") val url: String,
    @SerialName("content_url") val contentUrl: String? = null,
    @SerialName("title") val title: String,
    @SerialName("image") val image: String? = null,
    @SerialName("uuid") val uuid: String,
    @SerialName("bylineName") val bylineName: String? = null,
    @SerialName("addedAt") val addedAt: String,
)
