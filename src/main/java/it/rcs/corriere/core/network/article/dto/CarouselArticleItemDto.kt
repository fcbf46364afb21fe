package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.Serializable

/**
 * Carousel article chip. All fields are optional; missing fields decode as
 * null.
 */
@Serializable
public data class CarouselArticleItemDto(
    val title: String? = null,
    val action: ArticleActionDto? = null,
    val image: String? = null,
)
