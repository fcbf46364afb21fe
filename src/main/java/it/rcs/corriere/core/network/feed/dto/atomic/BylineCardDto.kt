/*
 * Feed card holding a component string and an ArticleDto; kotlinx.serialization requires both
 * fields when decoding.
 */
package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import kotlinx.serialization.Serializable

@Serializable
data class BylineCardDto(
    val component: String,
    val article: ArticleDto
)
