package it.rcs.corriere.feature.articledetail.body

import it.rcs.corriere.core.domain.article.model.ArticleBlock

/** Item key for a recommendation: delegates to [key] with the index and the reco at that index. */
internal class ArticleNativeBodyRecoKey(
    private val key: (Int, ArticleBlock.ContentReco) -> Any,
    private val items: List<ArticleBlock.ContentReco>,
) : (Int) -> Any {
    /**
     * Unlike the block key, this is never null; the index must lie within items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
