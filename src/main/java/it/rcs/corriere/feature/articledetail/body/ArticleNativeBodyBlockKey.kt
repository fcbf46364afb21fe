package it.rcs.corriere.feature.articledetail.body

import it.rcs.corriere.core.domain.article.model.ArticleBlock

/** Item key for a block: delegates to [key] with the index and the block at that index. */
internal class ArticleNativeBodyBlockKey(
    private val key: (Int, ArticleBlock) -> Any,
    private val items: List<ArticleBlock>,
) : (Int) -> Any {
    /**
     * The index must be within items; anything else throws IndexOutOfBoundsException before key
     * runs.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
