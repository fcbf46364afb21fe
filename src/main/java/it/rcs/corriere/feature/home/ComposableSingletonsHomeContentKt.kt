/*
 * Keeps fixed composable lambdas as single shared instances on one object. Some are bodies that
 * draw nothing, for ad slots, breaking-news banners, vertical carousels and a no-argument slot.
 * Three are preview bodies that build a HomeState and hand it to HomeContent. Being vals on an
 * object, each lambda is created once and reused by every reader.
 */
package it.rcs.corriere.feature.home

import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.feed.model.FeedEntry

// Shared no-op slot contents and preview bodies for the home content.
internal object ComposableSingletonsHomeContentKt {
    val lambda1584666603: @Composable (FeedEntry.AdSlot?) -> Unit = {
    }
    /**
     * In this breaking-news slot the entry and both callbacks are bound to underscores and
     * discarded, so neither callback ever runs.
     */
    val lambda1182677725: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit = { _, _, _ ->
    }
    val lambda286811060: @Composable () -> Unit = {
    }
    val lambda1381876390: @Composable (FeedEntry.AdSlot) -> Unit = {
    }
    val lambda1007467381: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {
    }
    /**
     * It has the same type as lambda1584666603 but is a separate instance, so reference checks
     * treat the two as different.
     */
    val lambda1353318548: @Composable (FeedEntry.AdSlot?) -> Unit = {
    }
    val lambda1100728314: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit = { _, _, _ ->
    }
    val lambda1034610004: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit = { _, _, _ ->
    }

    // Preview with a list of sections.
    val lambda297634806: @Composable () -> Unit = {
        HomeContent(
            HomeState(
                false,
                sections = listOf(
                    SectionItem("home", "HOME"),
                    SectionItem("ultime_news", "ULTIME NEWS"),
                    SectionItem("milano", "MILANO"),
                    SectionItem("politica", "POLITICA"),
                    SectionItem("esteri", "ESTERI"),
                ),
                selectedSectionIndex = 0,
            )
        )
    }

    // Preview with the default state.
    val lambda983406595: @Composable () -> Unit = {
        HomeContent(HomeState(false))
    }

    // Preview with the second state flag set.
    val lambda1853509412: @Composable () -> Unit = {
        HomeContent(HomeState(false, true))
    }
}
