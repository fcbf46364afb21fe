/*
 * Serializable playlist list response, whose defaults decode any missing key to null or an empty
 * playlist list.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistListResponseDto(
    val idUser: String? = null,
    val playlist: List<PlaylistListItemDto> = emptyList(),
    val properties: PlaylistPropertiesDto? = null,
)
