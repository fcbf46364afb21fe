/*
 * Renders one article body block by index inside a lazy list, choosing between a live-update item
 * with an optional divider and the standard full-width block renderer. Block list, divider flags,
 * callbacks and link color are fixed at construction, so an instance can be passed directly as
 * item content.
 */
package it.rcs.corriere.feature.articledetail.body

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockCallbacks
import it.rcs.corriere.feature.articledetail.blocks.ArticleBlockRenderer

internal class ArticleNativeBodyBlockContent(
    private val items: List<ArticleBlock>,
    private val isLive: Boolean,
    private val liveDividerFlags: List<Boolean>,
    private val callbacks: ArticleBlockCallbacks,
    private val linkColor: Color,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] throws when index is out of range, so the list's item count must equal
        // items.size.
        val block = items[index]
        if (isLive) {
            // A missing divider flag counts as no divider: with 3 flags, index 5 gets false from
            // getOrNull.
            LiveUpdateItem(
                showDivider = liveDividerFlags.getOrNull(index) ?: false,
                block = block,
                callbacks = callbacks,
                linkColor = linkColor,
            )
        } else {
            ArticleBlockRenderer(
                block = block,
                callbacks = callbacks,
                linkColor = linkColor,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
