/*
 * Serializable bookmark-check reply; absent results decode to an empty list.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class CheckBookmarkResponseDto(
    val results: List<CheckBookmarkResultDto> = emptyList()
)
