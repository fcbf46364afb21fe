package it.rcs.corriere.feature.home.hp

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.piano.pagebanner.PianoPageBanner

// Shared composable lambdas for HomeFeedContent: no-op slot renderers and previews.
internal object ComposableSingletonsHomeFeedContent {

    // Renders a Piano promo banner item
    internal val pianoBannerPromo: @Composable (PianoBannerPromoFeedItem) -> Unit = { item ->
        PianoPageBanner(item)
    }

    // Draws nothing for a vertical carousel
    internal val emptyVerticalCarousel: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {}

    // Draws nothing for an ad slot
    internal val emptyAdSlot: @Composable (FeedEntry.AdSlot) -> Unit = {}

    // Draws nothing for an optional ad slot
    internal val emptyOptionalAdSlot: @Composable (FeedEntry.AdSlot?) -> Unit = {}

    // Draws nothing for breaking news
    internal val emptyBreakingNews: @Composable (FeedEntry.Composite.BreakingNews?, () -> Unit, () -> Unit) -> Unit =
        { _, _, _ -> }

    // Preview: loading
    internal val previewLoading: @Composable () -> Unit = {
        HomeFeedContent(
            state             = HomeFeedState(isLoading = true),
            onEvent           = {},
            snackbarHostState = SnackbarHostState(),
        )
    }

    // Preview: no entries
    internal val previewEmpty: @Composable () -> Unit = {
        HomeFeedContent(
            state             = HomeFeedState(entries = emptyList(), isLoading = false),
            onEvent           = {},
            snackbarHostState = SnackbarHostState(),
        )
    }

    // Preview: network unavailable
    internal val previewNetworkError: @Composable () -> Unit = {
        HomeFeedContent(
            state = HomeFeedState(
                isLoading         = false,
                hardError         = HardError.NetworkUnavailable,
            ),
            onEvent           = {},
            snackbarHostState = SnackbarHostState(),
        )
    }

    // Preview: generic error
    internal val previewGenericError: @Composable () -> Unit = {
        HomeFeedContent(
            state = HomeFeedState(
                isLoading         = false,
                hardError         = HardError.Generic,
            ),
            onEvent           = {},
            snackbarHostState = SnackbarHostState(),
        )
    }

    // Preview: unknown components
    internal val previewUnknownComponents: @Composable () -> Unit = {
        HomeFeedContent(
            state = HomeFeedState(
                entries           = listOf(
                    FeedEntry.UnknownComponent(
                        typeAttribute = "preview_a",
                    ),
                    FeedEntry.UnknownComponent(
                        typeAttribute = "preview_b",
                    ),
                    FeedEntry.UnknownComponent(
                        typeAttribute = "preview_c",
                    ),
                ),
                isLoading         = false,
            ),
            onEvent           = {},
            snackbarHostState = SnackbarHostState(),
        )
    }
}
