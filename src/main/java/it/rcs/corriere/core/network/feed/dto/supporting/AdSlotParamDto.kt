/*
 * Kotlinx-serializable pair; decoding fails unless both key and value are present.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

@Serializable
data class AdSlotParamDto(
    val key: String,
    val value: String,
)
