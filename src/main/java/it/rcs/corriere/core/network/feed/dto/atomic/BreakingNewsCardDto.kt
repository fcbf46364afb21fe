/*
 * Breaking-news feed card decoded from JSON; both component and its nested article are required.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import kotlinx.serialization.Serializable

@Serializable
data class BreakingNewsCardDto(
    val component: String,
    val article: ArticleDto
)
