/*
 * Kotlinx-serializable pair of audio endpoint groups, playlist and listening; either one decodes
 * to null when its key is absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class AudioServicesConfigDto(
    val playlist: PlaylistEndpointsDto? = null,
    val listening: ListeningEndpointsDto? = null,
)
