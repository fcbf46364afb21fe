/*
 * Immutable value for one recommended article; only title, url, clickUrl, description and
 * dominantImageUrl have no default, and description and dominantImageUrl may still be null.
 */
package it.rcs.corriere.core.domain.contentreco

data class RecommendedArticle(
    val title: String,
    val titleHtml: String? = null,
    val url: String,
    val clickUrl: String,
    val description: String?,
    val dominantImageUrl: String?,
    val author: String? = null,
    val recsArticleId: String? = null,
    val category: String? = null,
    val collection: String? = null,
    val dominantThumbnailUrl: String? = null,
    val campaign: String? = null,
    val testId: String? = null,
    val id: String? = null,
    val placement: String? = null
)
