/*
 * Holds stored composable lambdas that draw nothing for ad slots, vertical carousels and breaking
 * news; each is one instance in an object, so every use shares it.
 */
package it.rcs.corriere.feature.home.hp

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.feed.model.FeedEntry

// Shared no-op slot renderers for HomeFeedScreen.
internal object ComposableSingletonsHomeFeedScreen {

    internal val emptyAdSlot: @Composable (FeedEntry.AdSlot) -> Unit = {}

    internal val emptyVerticalCarousel: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {}

    internal val emptyOptionalAdSlot: @Composable (FeedEntry.AdSlot?) -> Unit = {}

    /**
     * Ignores the nullable breaking-news entry and both callback arguments.
     */
    internal val emptyBreakingNews: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit =
        { _, _, _ -> }
}
