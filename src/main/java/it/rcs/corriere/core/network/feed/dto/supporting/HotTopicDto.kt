/*
 * Decodes a required label plus an optional action, which stays null when the JSON omits it.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

@Serializable
data class HotTopicDto(
    val label: String,
    val action: ActionDto? = null,
)
