/*
 * Maps an article's blocks to text-block progress: text block positions, how many are visible so
 * far, and whether all were reached.
 */
package it.rcs.corriere.core.domain.readingprogress.usecase

import it.rcs.corriere.core.domain.article.model.ArticleBlock

object ReadingProgressCalculator {
    fun textBlockIndices(blocks: List<ArticleBlock>): List<Int> =
        blocks.mapIndexedNotNull { index, block ->
            index.takeIf { block is ArticleBlock.TextHtml }
        }

    fun textBlocksReached(
        textIndices: List<Int>,
        maxVisibleBlockIndex: Int,
    ): Int {
        if (maxVisibleBlockIndex < NO_BLOCKS_REACHED) return NO_BLOCKS_REACHED
        // Text indices [0, 2, 5] with max visible 3 give 2; any negative index gives 0.
        return textIndices.count { it <= maxVisibleBlockIndex }
    }

    fun isCompleted(
        reached: Int,
        total: Int,
    ): Boolean = total > NO_BLOCKS_REACHED && reached >= total

    private const val NO_BLOCKS_REACHED = 0
}
