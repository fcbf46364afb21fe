/*
 * Serializable holder of a single usi string, nested as the user's ids.
 */
package it.rcs.corriere.core.network.cxense.dto

import kotlinx.serialization.Serializable

@Serializable
data class CxenseIdsDto(
    val usi: String
)
