/*
 * Shows an article's video carousel block using the shared editorial VideoCarousel. The block's
 * title, items and style become a remembered model. Item clicks are turned into link clicks on the
 * article callbacks, and bookmark clicks pass straight through. The carousel is drawn under the
 * Legacy editorial style, with the Leaf top accent and the fixed-width layout.
 */
package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.FeedItemCallbacks
import it.rcs.corriere.core.designsystem.components.editorial.LocalFeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.VideoCarousel
import it.rcs.corriere.core.designsystem.components.editorial.VideoCarouselLayout
import it.rcs.corriere.core.designsystem.components.editorial.VideoCarouselTopAccentStyle
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.article.model.ArticleBlock

@Composable
fun ArticleVideoCarouselBlock(
    block: ArticleBlock.VideoCarousel,
    callbacks: ArticleBlockCallbacks,
    modifier: Modifier = Modifier,
) {
    // The model is rebuilt only when block changes between recompositions.
    val model = remember(block) {
        VideoCarouselModel(
            title = block.title,
            items = block.items,
            style = block.style,
        )
    }
    // The click lambda looks up items by id, taking the first match. It prefers contentUrl and
    // falls back to feedAction.url. An unknown id or an item with neither URL makes the click a
    // no-op. The lambda captures block, so it is keyed on block as well as callbacks.
    val itemCallbacks = remember(block, callbacks) {
        FeedItemCallbacks(
            onItemClick = { itemId ->
                val item = block.items.firstOrNull { it.id == itemId }
                val url = item?.contentUrl ?: item?.feedAction?.url
                if (url != null) callbacks.onLinkClick(url)
            },
            onBookmarkClick = callbacks.onVideoCarouselBookmarkClick,
        )
    }

    // This overrides any editorial style set higher up, so only this carousel sees Legacy.
    CompositionLocalProvider(
        LocalFeedEditorialStyle provides FeedEditorialStyle.Legacy,
    ) {
        // The Spacing.xl top padding comes before the caller's modifier. It therefore sits
        // outermost, and any padding the caller adds applies inside that gap.
        VideoCarousel(
            model = model,
            callbacks = itemCallbacks,
            modifier = Modifier
                .padding(top = Spacing.xl) // Separa dal blocco precedente
                .then(modifier),
            topAccentStyle = VideoCarouselTopAccentStyle.Leaf,
            layout = VideoCarouselLayout.FixedWidth,
        )
    }
}
