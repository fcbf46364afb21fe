/*
 * One item's playlist check result; uuid and inPlaylist stay null when absent.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistCheckResultDto(
    val uuid: String? = null,
    val inPlaylist: Boolean? = null
)
