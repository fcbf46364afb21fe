/*
 * Response payload holding a collection's id, name and bookmark items, serialized with
 * kotlinx.serialization.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetCollectionBookmarksResponseDto(
    val collectionId: String,
    val name: String,
    val bookmarks: List<BookmarkItemDto>,
)
