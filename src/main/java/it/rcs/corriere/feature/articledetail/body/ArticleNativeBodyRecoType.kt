/*
 * Returns a recommendation's runtime class as its lazy-list content type, grouping items by class.
 */
package it.rcs.corriere.feature.articledetail.body

import it.rcs.corriere.core.domain.article.model.ArticleBlock

internal class ArticleNativeBodyRecoType(
    private val items: List<ArticleBlock.ContentReco>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = items[index]::class
}
