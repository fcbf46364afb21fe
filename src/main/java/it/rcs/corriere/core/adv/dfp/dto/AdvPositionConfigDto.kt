/*
 * Serializable configuration for one ad position; fields with defaults may be absent from input,
 * becoming null or empty lists.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdvPositionConfigDto(
    val position: Int,
    val adUnitSuffix: String,
    val repeatEvery: Int? = null,
    val fixed: String? = null,
    val params: List<AdvParamDto> = emptyList(),
    val sizes: List<AdvSizeDto> = emptyList()
)
