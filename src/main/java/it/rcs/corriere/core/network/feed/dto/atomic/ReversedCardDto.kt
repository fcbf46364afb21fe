/*
 * Serializable feed component pairing one required article with its related items; a missing
 * related field deserializes as an empty list instead of failing.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import it.rcs.corriere.core.network.feed.dto.supporting.RelatedDto
import kotlinx.serialization.Serializable

@Serializable
data class ReversedCardDto(
    val component: String,
    val article: ArticleDto,
    val related: List<RelatedDto> = emptyList(),
)
