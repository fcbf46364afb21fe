package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf

/**
 * Fetches the article's content reco boxes one after another through
 * [ArticleDetailViewModel.fetchContentRecoBox], carrying the accumulated forbidden article ids
 * and already-served urls from each box into the next one.
 */
internal suspend fun prefetchContentRecoBoxes(
    model: ArticleDetailViewModel,
    leaf: ArticleLeaf,
    boxes: List<ArticleBlock.ContentReco>,
) {
    val forbidden = mutableListOf<String>()
    leaf.uuid?.takeIf { it.isNotBlank() }?.let { forbidden += it }
    val excludeUrls = mutableSetOf<String>()
    if (leaf.contentUrl.isNotBlank()) excludeUrls += leaf.contentUrl
    leaf.shareUrl?.takeIf { it.isNotBlank() }?.let { excludeUrls += it }
    // Boxes are fetched one after another, so each box excludes ids and urls served by every
    // earlier box.
    boxes.forEach { box ->
        val recoPageUrl =
            model.contentRecoPageUrl(leaf)
        val served = model.fetchContentRecoBox(
            box,
            recoPageUrl,
            forbidden.toList(),
            excludeUrls.toSet(),
        )
        served.forEach { item ->
            item.recsArticleId?.takeIf { it.isNotBlank() && it !in forbidden }?.let { forbidden += it }
            excludeUrls += item.url
        }
    }
}
