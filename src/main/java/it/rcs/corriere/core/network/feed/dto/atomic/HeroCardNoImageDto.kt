package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import it.rcs.corriere.core.network.feed.dto.supporting.RelatedDto
import kotlinx.serialization.Serializable

/**
 * Variante Hero Card senza immagine.
 */
@Serializable
data class HeroCardNoImageDto(
    val component: String,
    val article: ArticleDto,
    val related: List<RelatedDto> = emptyList()
)
