/*
 * Locates an article's hero video, taken as the first video block with a non-blank URL, and
 * answers questions about video leaves built on it.
 */
package it.rcs.corriere.feature.articledetail.util

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.domain.article.model.VideoFormat

fun extractHeroVideoBlock(leaf: ArticleLeaf?): ArticleBlock.Video? =
    leaf?.blocks
        ?.filterIsInstance<ArticleBlock.Video>()
        ?.firstOrNull { it.url.isNotBlank() }

fun isHeroVideoBlock(block: ArticleBlock, heroPosition: String?): Boolean =
    heroPosition != null && block is ArticleBlock.Video && block.position == heroPosition

fun isVideoLeafWithHero(leaf: ArticleLeaf?): Boolean =
    leaf?.productType == "video" && extractHeroVideoBlock(leaf) != null

fun isPortraitVideoLeaf(leaf: ArticleLeaf?): Boolean =
    leaf?.productType == "video" &&
        extractHeroVideoBlock(leaf)?.format == VideoFormat.Portrait

/**
 * Returns 1 when a video leaf's hero sits before anchorBlockIndex, else 0; e.g. hero at index 0
 * with anchor 3 gives 1. The index is the first block sharing the hero's position.
 */
fun videoHeroAnchorOffset(leaf: ArticleLeaf?, anchorBlockIndex: Int): Int {
    if (!isVideoLeafWithHero(leaf)) return 0
    val heroVideo = extractHeroVideoBlock(leaf) ?: return 0
    val blocks = leaf?.blocks ?: return 0
    val heroIndex = blocks.indexOfFirst { it.position == heroVideo.position }
    return if (heroIndex in 0 until anchorBlockIndex) 1 else 0
}
