/*
 * Paging counts for a playlist response; each decodes to null when its key is absent.
 */
package it.rcs.corriere.core.network.usermanager.playlist.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlaylistPropertiesDto(
    val elementTotal: Int? = null,
    val elementInPage: Int? = null,
    val page: Int? = null,
    val maxPages: Int? = null,
)
