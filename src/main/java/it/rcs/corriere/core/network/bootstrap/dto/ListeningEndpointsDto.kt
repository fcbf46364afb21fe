/*
 * Serializable holder of four optional strings, each null when its key is absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class ListeningEndpointsDto(
    val update: String? = null,
    val remove: String? = null,
    val check: String? = null,
    val list: String? = null,
)
