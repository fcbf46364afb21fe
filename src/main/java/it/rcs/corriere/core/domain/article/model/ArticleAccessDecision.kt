/*
 * Access outcome: the article is either open or needs a tagged check.
 */
package it.rcs.corriere.core.domain.article.model

sealed interface ArticleAccessDecision {
    data object Open : ArticleAccessDecision
    data class CheckPianoWithTag(val tag: String) : ArticleAccessDecision
}
