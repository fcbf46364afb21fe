/*
 * Picks out ad slots pinned to the top or bottom of an article leaf and gives the predicates that
 * classify them; isHoistedArticleAdSlot accepts either position.
 */
package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.ArticleAdFixedPosition
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleLeaf

fun extractStickyArticleAdSlot(leaf: ArticleLeaf?): ArticleBlock.AdSlot? =
    leaf?.firstArticleAdSlot(::isStickyArticleAdSlot)

fun extractBottomStickyArticleAdSlot(leaf: ArticleLeaf?): ArticleBlock.AdSlot? =
    leaf?.firstArticleAdSlot(::isBottomStickyArticleAdSlot)

/**
 * Body blocks are searched first, and card entries are unwrapped to their ad slots only when no
 * body slot matches; a null cardsEntries list yields null.
 */
private fun ArticleLeaf.firstArticleAdSlot(predicate: (ArticleBlock) -> Boolean): ArticleBlock.AdSlot? =
    blocks.filterIsInstance<ArticleBlock.AdSlot>().firstOrNull(predicate)
        ?: cardsEntries?.filterIsInstance<ArticleCardsEntry.Ad>()?.map { it.adSlot }?.firstOrNull(predicate)

fun isStickyArticleAdSlot(block: ArticleBlock): Boolean =
    block is ArticleBlock.AdSlot && block.fixed is ArticleAdFixedPosition.Top

fun isBottomStickyArticleAdSlot(block: ArticleBlock): Boolean =
    block is ArticleBlock.AdSlot && block.fixed is ArticleAdFixedPosition.Bottom

fun isHoistedArticleAdSlot(block: ArticleBlock): Boolean =
    isStickyArticleAdSlot(block) || isBottomStickyArticleAdSlot(block)
