/*
 * Holds an optional action type and URL, both null when missing.
 */
package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable

@Serializable
data class ArticleActionDto(
    val type: String? = null,
    val url: String? = null,
)
