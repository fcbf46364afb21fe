/*
 * Decodes four optional playlist endpoint strings from JSON; a missing key leaves its property
 * null.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistEndpointsDto(
    val add: String? = null,
    val remove: String? = null,
    val check: String? = null,
    val list: String? = null,
)
