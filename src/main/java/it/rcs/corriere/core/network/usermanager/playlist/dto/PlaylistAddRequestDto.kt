/*
 * A kotlinx-serializable request body that pairs a user id with a single uuid, its type and an
 * application id.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistAddRequestDto(
    val idUser: String,
    val uuid: String,
    val type: String,
    val idApplication: String
)
