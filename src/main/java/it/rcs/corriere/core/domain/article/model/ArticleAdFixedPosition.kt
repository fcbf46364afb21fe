/*
 * A fixed ad position: Top, Bottom, or Unknown, which keeps the raw string.
 */
package it.rcs.corriere.core.domain.article.model

sealed interface ArticleAdFixedPosition {
    object Top : ArticleAdFixedPosition
    object Bottom : ArticleAdFixedPosition
    data class Unknown(val raw: String) : ArticleAdFixedPosition
}
