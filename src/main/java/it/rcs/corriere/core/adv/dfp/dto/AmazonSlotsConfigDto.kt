/*
 * Serializable pair of string-to-string maps, one per mobile platform; absent fields decode as
 * empty maps.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

@Serializable
data class AmazonSlotsConfigDto(
    val ios: Map<String, String> = emptyMap(),
    val android: Map<String, String> = emptyMap(),
)
