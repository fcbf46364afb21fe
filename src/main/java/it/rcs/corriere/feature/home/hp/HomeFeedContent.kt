/*
 * Renders the body of the home feed and picks one of three surfaces from HomeFeedState: a shimmer
 * placeholder, a full-screen error with retry, or the list with its sticky extras. Every user
 * action is turned into a HomeFeedEvent and sent up through onEvent, while ad banners, vertical
 * carousels and breaking news are drawn by slot lambdas the caller supplies. In the list branch,
 * the entries first lose their breaking-news item, and the remainder is then split into top,
 * in-feed and bottom ad slots. One LazyListState is shared by the logo-visibility tracker, the
 * re-select handler and the list itself. The ad context and the ad-load permission reach the whole
 * tree through composition locals.
 */
package it.rcs.corriere.feature.home.hp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.common.adv.LocalAdContext
import it.rcs.corriere.core.common.adv.LocalAdSlotLoadAllowed
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.FeedListContent
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.components.scroll.rememberLogoVisibilityOnScroll
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.feature.home.ContinueReadingBox
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.util.extractStickyAdSlots
import it.rcs.corriere.feature.home.util.extractStickyBreakingNews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Body del sub-tab "HP".
 *
 * La responsabilità è limitata al **rendering del body** (loading / hard
 * error / list) e alla orchestrazione degli ad-banner sticky (top +
 * bottom) e del breaking news sticky.
 *
 * Ad ogni emissione di `forceRefreshSignal` la lista torna in cima e viene
 * inviato `HomeFeedEvent.OnHomeReselected`.
 */
@Composable
fun HomeFeedContent(
    state: HomeFeedState,
    onEvent: (HomeFeedEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    forceRefreshSignal: Flow<Boolean> = emptyFlow(),
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = { },
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = { },
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = { },
    breakingNewsSlot: @Composable (
        FeedEntry.Composite.BreakingNews?,
        onBreakingClick: () -> Unit,
        onBreakingDismiss: () -> Unit,
    ) -> Unit = { _, _, _ -> },
    modifier: Modifier = Modifier,
) {
    // Hoisted here so the logo tracker, the forced scroll-to-top and FeedListContent all read and
    // drive the same scroll position; giving the list its own state would break both effects.
    val listState = rememberLazyListState()
    // Propaga la visibilità del logo (derivata dallo scroll) al caller.
    val logoVisible by rememberLogoVisibilityOnScroll(listState)
    // The effect restarts whenever logoVisible changes, so the callback fires once per flip and
    // once with the initial value on first composition.
    androidx.compose.runtime.LaunchedEffect(logoVisible) {
        onLogoVisibilityChanged(logoVisible)
    }
    // The scroll animation runs in its own job so the collector does not suspend on it;
    // OnHomeReselected is sent at once instead of after the animation ends.
    val coroutineScope = rememberCoroutineScope()
    // Replaces the platform handler so that links opened inside the list become OnTitleLinkClicked
    // events and are not opened directly; the object is rebuilt only when the onEvent instance
    // changes.
    val titleLinkUriHandler =
        remember(onEvent) {
            object : androidx.compose.ui.platform.UriHandler {
                override fun openUri(uri: String) {
                    onEvent(HomeFeedEvent.OnTitleLinkClicked(uri))
                }
            }
        }

    // Re-selezione del sub-tab: push-to-top + refresh.
    androidx.compose.runtime.LaunchedEffect(forceRefreshSignal) {
        // With the default emptyFlow the collection ends immediately and nothing happens; a new
        // flow instance restarts the effect and cancels the old collection.
        forceRefreshSignal.collect { forceRefresh ->
            // 1) push to top immediato → l'utente vede l'effetto sincrono.
            coroutineScope.launch { listState.animateScrollToItem(0) }
            // 2) refresh feed sottostante.
            onEvent(HomeFeedEvent.OnHomeReselected(forceRefresh))
        }
    }

    // Ad components below read these locals; the load permission follows state.isActive, so it
    // switches when the tab's active flag changes.
    CompositionLocalProvider(
        LocalAdContext provides state.adContext,
        LocalAdSlotLoadAllowed provides state.isActive,
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .testTag("home-feed-content-root"),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branch order matters: loading and hard error take over only while there are no
            // entries, so a refresh or a failure with entries already loaded keeps the list on
            // screen. For example, isInitialLoading true with 10 entries falls to the list branch.
            when {
                // Shimmer al primo load con lista vuota.
                state.isInitialLoading && state.entries.isEmpty() -> LoadingState()
                state.hardError != null && state.entries.isEmpty() ->
                    HardErrorState(
                        error = state.hardError,
                        onRetry = { onEvent(HomeFeedEvent.OnRetry) },
                    )
                else -> {
                    // Split del breaking news sticky + ads sticky (top/bottom).
                    val (breakingNews, remainingEntries) = remember(state.entries) {
                        // Recomputed only when the entries key changes; it yields the sticky
                        // breaking-news item (nullable) and the entries left after removing it.
                        extractStickyBreakingNews(state.entries)
                    }
                    // Works on the entries that remain after the breaking news is removed, so that
                    // item cannot also become an ad slot; inFeed is what the list shows.
                    val splitAds = remember(remainingEntries) {
                        extractStickyAdSlots(remainingEntries)
                    }
                    // Stato locale di dismiss del breaking news: si resetta
                    // quando cambia l'id del breaking news.
                    val breakingNewsKey = breakingNews?.id
                    // Saved state keyed on the breaking-news id: dismissal survives recreation,
                    // the same id stays hidden, and a new id starts visible again.
                    var breakingNewsDismissed by rememberSaveable(breakingNewsKey) {
                        mutableStateOf(false)
                    }
                    // The custom handler is provided only around the list branch, so the loading
                    // and error surfaces keep the outer handler.
                    CompositionLocalProvider(LocalUriHandler provides titleLinkUriHandler) {
                        Column(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Sticky top — visibile solo quando la surface del
                            // sotto è la lista.
                            splitAds.top?.let { stickyBannerSlot(it) }
                            // The slot is always called, even with nothing to show: it gets null
                            // when there is no breaking news or the user dismissed it, so the slot
                            // decides how to render the empty case.
                            breakingNewsSlot(
                                if (breakingNews != null && !breakingNewsDismissed) breakingNews else null,
                                {
                                    // Tapping the breaking news sends the same OnEntryClicked
                                    // event as a regular feed item, using its id.
                                    breakingNews?.let {
                                        onEvent(HomeFeedEvent.OnEntryClicked(it.id))
                                    }
                                },
                                { breakingNewsDismissed = true },
                            )
                            // weight(1f) gives the list all height left between the sticky
                            // banners, which keeps the bottom banner pinned under it instead of
                            // scrolling with the content.
                            FeedListContent(
                                entries = splitAds.inFeed,
                                isRefreshing = state.isRefreshing,
                                onRefresh = { onEvent(HomeFeedEvent.OnRefresh) },
                                callbacks =
                                    rememberFeedItemCallbacks(
                                        onEvent = onEvent,
                                        bookmarkedArticleIds = state.bookmarkedArticleIds,
                                        audioPillsEnabled = state.itemsAudioPillsEnabled,
                                    ),
                                editorialStyle = FeedEditorialStyle.Restyle2026,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                lazyListState = listState,
                                headerSlot =
                                    {
                                        ContinueReadingBox(
                                            isVisible = state.isContinueReadingBoxVisible,
                                            items = state.continueReadingItems,
                                            bookmarkedIds = state.bookmarkedArticleIds,
                                            onItemClick = { id ->
                                                onEvent(HomeFeedEvent.OnContinueReadingItemClicked(id))
                                            },
                                            onBookmarkClick = { id ->
                                                onEvent(HomeFeedEvent.OnContinueReadingBookmarkClicked(id))
                                            },
                                            onHistoryClick = {
                                                onEvent(HomeFeedEvent.OnContinueReadingHistoryClicked)
                                            },
                                            onCloseClick = {
                                                onEvent(HomeFeedEvent.OnContinueReadingDismissed)
                                            },
                                        )
                                    },
                                hasHeaderContent = state.isContinueReadingBoxVisible,
                                adSlotRenderer = adSlotRenderer,
                                verticalCarouselSlot = verticalCarouselSlot,
                            )
                            // Drawn after the weighted list in the Column, so it sits at the
                            // bottom edge whenever the split produced a bottom slot.
                            splitAds.bottom?.let { stickyBannerSlot(it) }
                        }
                    }
                }
            }

            // Placed in the Box outside the when, after the content, so the snackbar overlays
            // whichever of the three surfaces is showing.
            CorriereSnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .testTag("home-feed-content-snackbar-host"),
            )
        }
    }
}

// Mappa ogni callback di `FeedItemCallbacks` sul relativo `HomeFeedEvent`.
@androidx.compose.runtime.Composable
private fun rememberFeedItemCallbacks(
    onEvent: (HomeFeedEvent) -> Unit,
    bookmarkedArticleIds: Set<String>,
    audioPillsEnabled: Boolean,
): it.rcs.corriere.core.designsystem.components.editorial.FeedItemCallbacks =
    androidx.compose.runtime.remember(onEvent, bookmarkedArticleIds, audioPillsEnabled) {
        // A new callbacks object is built when onEvent, the bookmark set or the audio flag
        // changes; for example, toggling a bookmark yields a new set, and the list receives
        // updated bookmarkedArticleIds. A hot-topic chip without an action sends no event.
        it.rcs.corriere.core.designsystem.components.editorial.FeedItemCallbacks(
            onItemClick = { id -> onEvent(HomeFeedEvent.OnEntryClicked(id)) },
            onPhotoClick = { id -> onEvent(HomeFeedEvent.OnPhotoClicked(id)) },
            onAudioClick = { id -> onEvent(HomeFeedEvent.OnAudioClicked(id)) },
            onBookmarkClick = { id -> onEvent(HomeFeedEvent.OnBookmarkClicked(id)) },
            onRelatedClick = { parent, related ->
                onEvent(HomeFeedEvent.OnRelatedClicked(parent, related))
            },
            onHotTopicClick = { chip ->
                chip.action?.let { onEvent(HomeFeedEvent.OnHotTopicClicked(it, chip.label)) }
            },
            onAdImpression = { id -> onEvent(HomeFeedEvent.OnAdImpression(id)) },
            onUrlClick = { url -> onEvent(HomeFeedEvent.OnUrlClicked(url)) },
            onHtmlEmbedLinkClick = { url -> onEvent(HomeFeedEvent.OnHtmlEmbedLinkClicked(url)) },
            bookmarkedArticleIds = bookmarkedArticleIds,
            audioPillsEnabled = audioPillsEnabled,
        )
    }

/**
 * Shimmer for the first load; the semantics block gives it a spoken label without merging the
 * placeholder's children into one node.
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    // Shimmer placeholder con content description per l'accessibilità.
    val loadingLabel = stringResource(R.string.feed_section_initial_loading)
    FeedShimmerPlaceholder(
        modifier = modifier
            .testTag("home-feed-content-loading")
            .semantics(mergeDescendants = false) {
                contentDescription = loadingLabel
            },
    )
}

/**
 * Full-screen error built from the mapped title and message resources; its action button sends
 * OnRetry through onRetry.
 */
@Composable
private fun HardErrorState(
    error: HardError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val (titleRes, messageRes) = error.titleAndMessage()
    CorriereErrorState(
        title = stringResource(titleRes),
        description = stringResource(messageRes),
        onAction = onRetry,
        modifier = modifier
            .fillMaxSize()
            .pageColumnPadding()
            .testTag("home-feed-content-hard-error"),
    )
}

/**
 * The when has no else branch, so it compiles only while these two cases cover every HardError
 * value; a new value needs its own resource pair here.
 */
private fun HardError.titleAndMessage(): Pair<Int, Int> =
    when (this) {
        HardError.NetworkUnavailable ->
            R.string.feed_section_hard_error_network_title to
                R.string.feed_section_hard_error_network_message
        HardError.Generic ->
            R.string.feed_section_hard_error_generic_title to
                R.string.feed_section_hard_error_generic_message
    }

// ============================================================================
// Previews — Loading / Success / Hard error (network + generic) / Populated.
// ============================================================================

@Preview(name = "HomeFeedCard — Loading — Light", showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun HomeFeedContentLoadingPreview() {
    // Empty entries with isInitialLoading true selects the shimmer branch.
    CorriereTheme {
        // Empty state with isInitialLoading=true → LoadingState.
        HomeFeedContent(
            state = HomeFeedState(isInitialLoading = true),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}

@Preview(name = "HomeFeedCard — Success — Light", showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun HomeFeedContentSuccessPreview() {
    // Sets only isActive and otherwise relies on the HomeFeedState defaults; the populated preview
    // below differs only in its name and height.
    CorriereTheme {
        HomeFeedContent(
            state =
                HomeFeedState(
                    isActive = true,
                ),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}

@Preview(name = "HomeFeedCard — Hard error — Light", showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun HomeFeedContentHardErrorPreview() {
    CorriereTheme {
        // A hard error with no entries selects the error branch; the network case maps to the
        // network title and message.
        HomeFeedContent(
            state =
                HomeFeedState(
                    hardError = HardError.NetworkUnavailable,
                    isActive = true,
                ),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}

@Preview(name = "HomeFeedCard — Hard error generic — Light", showBackground = true, widthDp = 360, heightDp = 640)
@Composable
private fun HomeFeedContentHardErrorGenericPreview() {
    CorriereTheme {
        // Same as above with the generic error, which exercises the other resource pair in
        // titleAndMessage.
        HomeFeedContent(
            state =
                HomeFeedState(
                    hardError = HardError.Generic,
                    isActive = true,
                ),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}

@Preview(name = "HomeFeedCard — populated with featured — Light", showBackground = true, widthDp = 360, heightDp = 720)
@Composable
private fun HomeFeedContentPopulatedPreview() {
    CorriereTheme {
        // Sets only isActive, like the success preview, and differs from it only in name and the
        // taller preview height.
        HomeFeedContent(
            state =
                HomeFeedState(
                    isActive = true,
                ),
            onEvent = {},
            snackbarHostState = remember { SnackbarHostState() },
        )
    }
}
