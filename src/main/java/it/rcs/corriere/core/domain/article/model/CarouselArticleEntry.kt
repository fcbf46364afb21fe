package it.rcs.corriere.core.domain.article.model

/** A single linked article inside a carousel. */
data class CarouselArticleEntry(
    val title: String,
    val actionUrl: String,
    val imageUrl: String?,
    val imageIsCorriereIcon: Boolean,
)
