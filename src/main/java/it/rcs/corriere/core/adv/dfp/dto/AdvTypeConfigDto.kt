package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

/**
 * A container for ad type configs.
 */
@Serializable
data class AdvTypeConfigDto(
    val type: String,
    val positions: List<AdvPositionConfigDto> = emptyList()
)
