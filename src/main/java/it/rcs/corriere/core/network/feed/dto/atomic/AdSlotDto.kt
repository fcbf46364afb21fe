/*
 * Holds one ad slot entry from the feed JSON, decoded with kotlinx.serialization.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.AdSlotParamDto
import it.rcs.corriere.core.network.feed.dto.supporting.AdvSizeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only component is required; missing keys take their defaults, and the JSON key suffix_ad_unit
 * fills suffixAdUnit.
 */
@Serializable
data class AdSlotDto(
    val component: String,
    val id: String? = null,
    @SerialName("suffix_ad_unit") val suffixAdUnit: String = "",
    val sizes: List<AdvSizeDto>? = null,
    val params: List<AdSlotParamDto>? = null,
    val fixed: String? = null
)
