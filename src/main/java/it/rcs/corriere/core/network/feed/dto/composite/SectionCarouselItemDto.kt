/*
 * Describes a serializable carousel entry whose component and article are required, so decoding
 * fails without them, while subtitle may be absent.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import kotlinx.serialization.Serializable

@Serializable
data class SectionCarouselItemDto(
    val component: String,
    val article: ArticleDto,
    val subtitle: String? = null,
)
