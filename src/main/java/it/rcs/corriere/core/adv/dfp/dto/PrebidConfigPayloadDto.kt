/*
 * Serializable payload with three required strings; the string map is optional and defaults to
 * empty when absent.
 */
package it.rcs.corriere.core.adv.dfp.dto

import kotlinx.serialization.Serializable

@Serializable
data class PrebidConfigPayloadDto(
    val accountId: String,
    val serverUrl: String,
    val cacheUrl: String,
    val configIdsBySize: Map<String, String> = emptyMap(),
)
