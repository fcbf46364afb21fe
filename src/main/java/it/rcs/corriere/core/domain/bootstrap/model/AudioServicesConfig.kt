/*
 * Immutable pair of optional endpoint groups; both default to null when omitted.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class AudioServicesConfig(
    val playlist: PlaylistEndpoints? = null,
    val listening: ListeningEndpoints? = null
)
