/*
 * Decodes one streaming entry from JSON: type must be present, while iframe, media_url and id
 * default to null when absent.
 */
package it.rcs.corriere.core.network.feed.audio.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamingDataDto(
    val type: String,
    val iframe: String? = null,
    @SerialName("media_url")
    val mediaUrl: String? = null,
    val id: String? = null
)
