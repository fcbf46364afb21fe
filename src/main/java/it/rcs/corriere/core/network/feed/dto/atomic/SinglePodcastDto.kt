package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.ArticleDto
import kotlinx.serialization.Serializable

/**
 * Singolo podcast.
 */
@Serializable
internal data class SinglePodcastDto(
    val component: String,
    val article: ArticleDto,
)
