/*
 * Holds one suggested-list entry, with every field nullable and defaulting to null.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when the input omits any of these keys.
 */
@Serializable
data class SuggestedListItemDto(
    val title: String? = null,
    val action: ArticleActionDto? = null,
    val image: String? = null,
    val author: String? = null,
    val date: String? = null
)
