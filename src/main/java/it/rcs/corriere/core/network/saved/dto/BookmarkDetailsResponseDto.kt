/*
 * Models a bookmark details payload for kotlinx.serialization; absent fields become null or an
 * empty list.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.Serializable

/**
 * Properties decode through a custom lenient serializer.
 */
@Serializable
data class BookmarkDetailsResponseDto(
    val idUser: String? = null,
    @Serializable(with = BookmarkPropertiesLenientSerializer::class)
    val properties: BookmarkPropertiesDto? = null,
    val bookmarks: List<BookmarkItemDto> = emptyList(),
)
