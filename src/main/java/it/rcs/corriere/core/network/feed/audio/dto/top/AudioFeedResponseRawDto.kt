/*
 * Describes the raw audio feed JSON for kotlinx.serialization, with serie, podcast and metadata
 * typed and items and topics left as untyped JsonObject lists.
 */
package it.rcs.corriere.core.network.feed.audio.dto.top

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every property has a default, so a missing key decodes to null or an empty list rather than
 * failing.
 */
@Serializable
data class AudioFeedResponseRawDto(
    @SerialName("serie_item")
    val serieItem: SerieItemWrapperDto? = null,

    @SerialName("podcast_item")
    val podcastItem: PodcastItemWrapperDto? = null,

    val items: List<JsonObject> = emptyList(),

    val topics: List<JsonObject> = emptyList(),

    val metadata: AudioFeedMetadataDto? = null
)
