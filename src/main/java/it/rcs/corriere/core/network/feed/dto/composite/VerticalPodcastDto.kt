/*
 * Serializable feed item that pairs a component string with an optional article.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so JSON that omits either key still decodes.
 */
@Serializable
data class VerticalPodcastDto(
    val component: String? = null,
    val article: ArticleDto? = null
)
