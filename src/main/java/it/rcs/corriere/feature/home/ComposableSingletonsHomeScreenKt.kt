/*
 * Holds five shared composable lambdas that draw nothing, one each for an optional ad slot, a
 * breaking-news slot with two callbacks, a no-argument slot, a required ad slot and a vertical
 * carousel.
 */
package it.rcs.corriere.feature.home

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.feed.model.FeedEntry

// Shared no-op slot contents for the home screen.
internal object ComposableSingletonsHomeScreenKt {
    val lambda1150753007: @Composable (FeedEntry.AdSlot?) -> Unit = {
    }
    val lambda1753199235: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit = { _, _, _ ->
    }
    val lambda1965685530: @Composable () -> Unit = {
    }
    val lambda1100276288: @Composable (FeedEntry.AdSlot) -> Unit = {
    }
    val lambda1456150245: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {
    }
}
