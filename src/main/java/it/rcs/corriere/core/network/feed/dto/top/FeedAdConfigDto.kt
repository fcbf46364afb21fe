package it.rcs.corriere.core.network.feed.dto.top

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Feed-level ad configuration; adUnit also accepts "ad_unit". An absent key decodes to null.
 */
@Serializable
data class FeedAdConfigDto(
    @JsonNames("ad_unit") val adUnit: String? = null,
)
