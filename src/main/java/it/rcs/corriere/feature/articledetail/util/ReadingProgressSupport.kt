package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.data.article.QuestionAnswerSignature
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.feature.articledetail.body.headerItemCountFor
import it.rcs.corriere.feature.articledetail.body.infograficaUsesFirstBlockAsHero

/** Block index returned for negative item indices and header items. */
private const val NO_BLOCK_INDEX = -1

/**
 * Only the first block can serve as the infografica hero.
 */
private const val DROPPED_HERO_BLOCK_INDEX = 0

/**
 * Skip for reading-progress tracking:
 * - WebView renderer articles (no native-block scroll model);
 * - cards, gallery and mam templates, and video products.
 */
internal fun isReadingProgressTrackable(leaf: ArticleLeaf): Boolean =
    !isWebViewLeaf(leaf) &&
        leaf.template != "cards" &&
        leaf.template != "gallery" &&
        leaf.template != "mam" &&
        leaf.takeIf { it.productType == "video" } == null

/**
 * Only the first zoom photo is checked; if it is absent or its URL blank, the first non-blank
 * Image block is used.
 */
internal fun readingProgressImageUrl(leaf: ArticleLeaf): String? =
    leaf.fotoZoom
        .firstOrNull()
        ?.url
        ?.takeIf { it.isNotBlank() }
        ?: leaf.blocks.filterIsInstance<ArticleBlock.Image>().firstOrNull { it.url.isNotBlank() }?.url

/**
 * Maps a [LazyListState] item index to [ArticleLeaf.blocks] index for reading-progress steps.
 * Returns [NO_BLOCK_INDEX] for header items (topper, sticky ad, headline, …).
 */
internal fun readingProgressBlockIndexOf(
    itemIndex: Int,
    leaf: ArticleLeaf,
    questionAnswerSignature: QuestionAnswerSignature?,
): Int {
    if (itemIndex < 0) return NO_BLOCK_INDEX

    val headerItems = headerItemCountFor(leaf, questionAnswerSignature)
    val bodyItemIndex = itemIndex - headerItems
    if (bodyItemIndex < 0) return NO_BLOCK_INDEX

    // Example: 2 header items, blocks [Text, sticky ad, Image]: item 2 maps to 0, item 3 to 2,
    // item 4 onward to 3.
    val dispatchedIndices = dispatchedOriginalBlockIndices(leaf)
    if (bodyItemIndex < dispatchedIndices.size) {
        return dispatchedIndices[bodyItemIndex]
    }

    // Items after all content blocks map to the index just past the last block.
    return leaf.blocks.size
}

/**
 * Block indices in rendered order, skipping sticky ad slots and, when the infografica uses it as
 * hero, block 0.
 */
private fun dispatchedOriginalBlockIndices(leaf: ArticleLeaf): List<Int> {
    val dropFirstInfograficaBlock = infograficaUsesFirstBlockAsHero(leaf)
    return leaf.blocks
        .withIndex()
        .filterNot { (index, block) ->
            (dropFirstInfograficaBlock && index == DROPPED_HERO_BLOCK_INDEX) ||
                isStickyArticleAdSlot(block)
        }
        .map { (index, _) -> index }
}
