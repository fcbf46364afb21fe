package it.rcs.corriere.feature.articledetail.body

import it.rcs.corriere.core.domain.article.model.ArticleBlock

/** Content type = runtime class of the block. */
internal class ArticleNativeBodyBlockType(
    private val items: List<ArticleBlock>,
) : (Int) -> Any? {
    /**
     * Blocks of the same class share a content type, so lazy slots can be reused.
     */
    override fun invoke(index: Int): Any? = items[index]::class
}
