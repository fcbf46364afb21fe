/*
 * Serializable payload pairing a page url with a list of neighbor strings.
 */
package it.rcs.corriere.core.network.cxense.dto

import kotlinx.serialization.Serializable

@Serializable
data class CxenseContextDto(
    val url: String,
    val neighbors: List<String>
)
