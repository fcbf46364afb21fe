/*
 * Pairs an action bar element id with whether it is shown.
 */
package it.rcs.corriere.core.domain.article.model

data class ArticleActionBarElement(
    val id: ArticleActionBarElementId,
    val visible: Boolean,
)
