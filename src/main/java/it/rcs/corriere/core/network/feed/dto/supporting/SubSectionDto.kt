/*
 * Serializable subsection with a required label; the action may be missing from input and then
 * defaults to null.
 */
package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.Serializable

@Serializable
data class SubSectionDto(
    val label: String,
    val action: ActionDto? = null,
)
