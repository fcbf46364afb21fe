/*
 * Serializable response saying whether an article is saved and which collections hold it.
 */
package it.rcs.corriere.core.network.saved.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the payload has no collection_ids key, collectionIds decodes as an empty list.
 */
@Serializable
data class ArticleStatusResponseDto(
    val saved: Boolean,
    @SerialName("collection_ids") val collectionIds: List<String> = emptyList()
)
