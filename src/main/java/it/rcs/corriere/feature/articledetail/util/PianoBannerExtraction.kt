/*
 * Gathers the ids of piano banner blocks in an article leaf, from its top-level blocks and from
 * the blocks of each card entry, into one list.
 */
package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf

internal fun collectPianoBannerIds(leaf: ArticleLeaf?): List<String> {
    if (leaf == null) return emptyList()
    val topLevelIds = leaf.blocks.pianoBannerIds()
    val cardBannerIds = leaf.cardsEntries
        .orEmpty()
        .filterIsInstance<ArticleCardsEntry.Card>()
        .flatMap { entry -> entry.card.blocks.pianoBannerIds() }
    // distinct keeps first occurrences, so top-level ids come before card ids and a repeated id
    // appears once.
    return (topLevelIds + cardBannerIds).distinct()
}

private fun List<ArticleBlock>.pianoBannerIds(): List<String> =
    filterIsInstance<ArticleBlock.PianoBanner>().map { banner -> banner.id }
