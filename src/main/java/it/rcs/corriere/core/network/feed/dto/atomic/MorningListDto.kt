/*
 * Serializable entry holding a required component string and an id that defaults to null.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import kotlinx.serialization.Serializable

@Serializable
data class MorningListDto(
    val component: String,
    val id: String? = null
)
