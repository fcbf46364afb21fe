/*
 * Models a feed response that keeps each item as raw JSON and decodes the other sections into
 * typed objects.
 */
package it.rcs.corriere.core.network.feed.dto.top

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonObject

/**
 * Missing keys fall back to the defaults, and decoding accepts ad_config as well as adConfig.
 */
@Serializable
data class FeedResponseRawDto(
    val items: List<JsonObject> = emptyList(),
    val metadata: FeedMetadataDto? = null,
    @JsonNames("ad_config") val adConfig: FeedAdConfigDto? = null,
    val menu: List<FeedMenuItemDto>? = null,
    val pagination: PaginationDto? = null
)
