/*
 * Feed item carrying a required component string and an optional id.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import kotlinx.serialization.Serializable

@Serializable
data class ContinueReadingDto(
    val component: String,
    val id: String? = null
)
