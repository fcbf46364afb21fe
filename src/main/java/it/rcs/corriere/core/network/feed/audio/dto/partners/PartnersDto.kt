/*
 * Decodes a typed group of partners; type is required, and a missing partners field becomes an
 * empty list.
 */
package it.rcs.corriere.core.network.feed.audio.dto.partners

import kotlinx.serialization.Serializable

@Serializable
data class PartnersDto(
    val type: String,
    val partners: List<PartnerItemDto> = emptyList(),
)
