package it.rcs.libraries.rcsrecommendation.entities.tracking

/**
 * A POJO representing recommendations data which is used to track recommended/fallback articles.
 * @property componentSource a string representing the content source.
 * @property itemPosition the ordinal position of the article.
 */
data class RecommendationTracking(
    val componentSource: String,
    val itemPosition: Int)
