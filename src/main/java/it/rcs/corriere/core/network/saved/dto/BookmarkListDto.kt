/*
 * Serializable pairing of a user id with that user's bookmark entries, as strings.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class BookmarkListDto(
    val idUser: String,
    val bookmarks: List<String>,
)
