/*
 * Renders one recommendation by index in a lazy list through the shared block renderer at full
 * width, with callbacks and link color fixed at construction. The recommendation key and
 * content-type classes take the same kind of list, so all three should be built from one list to
 * keep indices aligned.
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

internal class ArticleNativeBodyRecoContent(
    private val items: List<ArticleBlock.ContentReco>,
    private val callbacks: ArticleBlockCallbacks,
    private val linkColor: Color,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws when index is past the end of items.
        val reco = items[index]
        ArticleBlockRenderer(
            block = reco,
            callbacks = callbacks,
            linkColor = linkColor,
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
