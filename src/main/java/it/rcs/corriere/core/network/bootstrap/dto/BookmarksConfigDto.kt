/*
 * Kotlinx-serializable holder of four bookmark strings for add, remove, list and details; each one
 * decodes to null when its key is absent.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookmarksConfigDto(
    val add: String? = null,
    val remove: String? = null,
    val list: String? = null,
    val details: String? = null,
)
