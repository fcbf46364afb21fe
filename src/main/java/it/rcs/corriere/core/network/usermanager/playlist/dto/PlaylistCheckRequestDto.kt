/*
 * A kotlinx-serializable request body that sends one user id together with a list of uuids.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistCheckRequestDto(
    val idUser: String,
    val uuids: List<String>
)
