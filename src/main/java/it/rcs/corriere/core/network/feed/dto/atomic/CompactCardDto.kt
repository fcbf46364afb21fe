/*
 * Feed card with the same shape as the byline card: a required component string and a required
 * ArticleDto.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import kotlinx.serialization.Serializable

@Serializable
data class CompactCardDto(
    val component: String,
    val article: ArticleDto
)
