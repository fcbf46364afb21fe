/*
 * Holds one partner decoded from JSON; image_url is required, and a missing name becomes null.
 */
package it.rcs.corriere.core.network.feed.audio.dto.partners

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PartnerItemDto(
    @SerialName("image_url")
    val imageUrl: String,
    val name: String? = null,
)
