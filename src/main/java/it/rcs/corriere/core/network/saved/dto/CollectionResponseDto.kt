/*
 * Describes one bookmark collection decoded from JSON by kotlinx.serialization, optionally with
 * its bookmarks.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only collectionId and name must be present; absent keys take their defaults, so a missing count
 * decodes as 0 and missing timestamps as empty strings.
 */
@Serializable
data class CollectionResponseDto(
    @SerialName("collectionId")
    val collectionId: String,
    @SerialName("name")
    val name: String,
    @SerialName("coverImageUrl")
    val coverImageUrl: String? = null,
    @SerialName("bookmarksCount")
    val bookmarksCount: Int = 0,
    @SerialName("createdAt")
    val createdAt: String = "",
    @SerialName("updatedAt")
    val updatedAt: String = "",
    @SerialName("bookmarks")
    val bookmarks: List<CollectionBookmarkDto>? = null,
)
