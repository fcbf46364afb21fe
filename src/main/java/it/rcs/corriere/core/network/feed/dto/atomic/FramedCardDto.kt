/*
 * Serializable feed card pairing a component string with a required article; related items default
 * to an empty list when the key is missing.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import it.rcs.corriere.core.network.feed.dto.supporting.RelatedDto
import kotlinx.serialization.Serializable

@Serializable
internal data class FramedCardDto(
    val component: String,
    val article: ArticleDto,
    val related: List<RelatedDto> = emptyList()
)
