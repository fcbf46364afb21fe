/*
 * Four playlist endpoint strings, each null unless given at construction.
 */
package it.rcs.corriere.core.domain.bootstrap.model

data class PlaylistEndpoints(
    val add: String? = null,
    val remove: String? = null,
    val check: String? = null,
    val list: String? = null,
)
