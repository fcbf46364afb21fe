/*
 * Serializable config with an id; types defaults to empty when omitted.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvModelConfigDto(
    val id: String,
    val types: List<AdvTypeConfigDto> = emptyList()
)
