/*
 * Serializable playlist check reply; a missing results field decodes as an empty list.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistCheckResponseDto(
    val results: List<PlaylistCheckResultDto> = emptyList()
)
