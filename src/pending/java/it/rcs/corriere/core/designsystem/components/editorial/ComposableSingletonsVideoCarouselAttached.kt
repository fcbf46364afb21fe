/*
 * Keeps composable lambdas for the attached video carousel. One takes a FeedItem and
 * FeedItemCallbacks and hands them to FeedItemRenderer with FeedItemAppearance.OnDark. The others
 * render VideoCarouselAttached from a hand-built VideoCarouselAttachedModel of previewReel items.
 * Each VideoCarouselAttached call gets a FeedItemCallbacks created with no arguments, vertical
 * Spacing.md padding, and a height capped at
 * VideoCarouselAttachedPreviewDefaults.previewMaxHeight.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselAttachedModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.FeedItem

/**
 * Cached composable lambdas for the VideoCarouselAttached item renderer and previews.
 */
@Suppress("ObjectPropertyName") // backtick-cached Compose lambdas — do not change
object `ComposableSingletons$VideoCarouselAttachedKt` {

    // Renders each carousel item with the on-dark appearance.
    internal val `lambda$808034234`: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cb ->
        FeedItemRenderer(item, cb, appearance = FeedItemAppearance.OnDark)
    }

    /**
     * Three-reel sample; only the ids and titles passed to previewReel set it apart from the
     * two-reel variant below.
     */
    internal val `lambda$1340882534` = @Composable {
        // The heightIn cap bounds the carousel's height no matter how tall the reels lay
        // themselves out.
        VideoCarouselAttached(
            model = VideoCarouselAttachedModel(
                items = listOf(
                    previewReel("reel-1", "Il discorso in Parlamento"),
                    previewReel("reel-2", "La protesta in piazza"),
                    previewReel("reel-3", "Il gol del campionato"),
                ),
            ),
            callbacks = FeedItemCallbacks(),
            modifier = Modifier
                .padding(vertical = Spacing.md)
                .heightIn(max = VideoCarouselAttachedPreviewDefaults.previewMaxHeight),
        )
    }

    /**
     * Two-reel variant whose ids use a separate prefix from the three-reel sample.
     */
    internal val `lambda$-1800546006` = @Composable {
        VideoCarouselAttached(
            model = VideoCarouselAttachedModel(
                items = listOf(
                    previewReel("reel-dark-1", "Le parole del premier"),
                    previewReel("reel-dark-2", "Migliaia di manifestanti"),
                ),
            ),
            callbacks = FeedItemCallbacks(),
            modifier = Modifier
                .padding(vertical = Spacing.md)
                .heightIn(max = VideoCarouselAttachedPreviewDefaults.previewMaxHeight),
        )
    }
}
