/*
 * Renders the section home feed from a SectionFeedState and turns user actions into
 * SectionFeedEvent values sent through onEvent. SectionFeedContent picks one of three bodies: a
 * shimmer while the first load has no entries, a retryable error while a hard error has no
 * entries, or the feed list. SectionFeedList splits the entries into a breaking-news item, sticky
 * top and bottom ad banners and in-feed entries. It then stacks these around a lazy list whose
 * header holds the Continue Reading box and a section header. Scrolling, reselect signals and link
 * opens are all routed back through the same onEvent callback.
 */
package it.rcs.corriere.feature.home.sectionfeed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

import it.rcs.corriere.core.common.adv.LocalAdContext
import it.rcs.corriere.core.common.adv.LocalAdSlotLoadAllowed
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.editorial.CorriereSectionHeader
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.FeedItemCallbacks
import it.rcs.corriere.core.designsystem.components.editorial.FeedListContent
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooter
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooterState
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.components.scroll.rememberLogoVisibilityOnScroll
import it.rcs.corriere.core.designsystem.components.userlocal.UserLocalSectionHeader
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.feature.home.ContinueReadingBox
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.util.extractStickyAdSlots
import it.rcs.corriere.feature.home.util.extractStickyBreakingNews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * Presentational content of the section home feed, built from a [SectionFeedState].
 *
 * Renders a vertical [FeedListContent] with the Continue Reading box passed as its
 * `headerContent` slot.
 *
 * - `isInitialLoading && entries.isEmpty()` -> shimmer placeholder.
 * - `hardError != null && entries.isEmpty()` -> error block with retry.
 * - Otherwise -> feed list.
 */
@Composable
fun SectionFeedContent(
    state: SectionFeedState,
    onEvent: (SectionFeedEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    onOpenSectionDetail: () -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    forceRefreshSignal: Flow<Boolean> = emptyFlow(),
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    breakingNewsSlot: @Composable (
        entry: FeedEntry.Composite.BreakingNews?,
        onClicked: () -> Unit,
        onDismissed: () -> Unit,
    ) -> Unit = { _, _, _ -> },
    modifier: Modifier = Modifier,
) {
    // The list state is created here rather than in SectionFeedList, so the reselect handler below
    // can scroll it and the logo visibility can follow it.
    val listState = rememberLazyListState()
    val localLogoVisibility = rememberLogoVisibilityOnScroll(listState)
    // Keyed on the visibility value, so the effect runs again and calls onLogoVisibilityChanged
    // only when the value flips, not on every recomposition.
    LaunchedEffect(localLogoVisibility.value) {
        onLogoVisibilityChanged(localLogoVisibility.value)
    }

    // Each emission of the signal scrolls the list to the top and forwards a reselect event.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on the flow instance, so passing a new flow cancels the old collection and starts a
    // new one. The default emptyFlow completes at once and triggers nothing.
    LaunchedEffect(forceRefreshSignal) {
        // The scroll runs in its own coroutine so collect does not suspend for the animation. The
        // reselect event is sent at once, and the next emission is not held up behind the scroll.
        forceRefreshSignal.collect { isSameSection ->
            coroutineScope.launch { listState.animateScrollToItem(0) }
            onEvent(
                SectionFeedEvent.OnHomeReselected(emitPageView = isSameSection),
            )
        }
    }

    // Copied to a local so the null check in the when below smart-casts it to non-null when passed
    // to HardErrorState; a property read on state cannot be smart-cast.
    val hardError = state.hardError
    // Ad slots anywhere below read the ad context and whether loading is allowed from these
    // locals. When state.isActive is false, ads are blocked without touching each slot.
    CompositionLocalProvider(
        LocalAdContext provides state.adContext,
        LocalAdSlotLoadAllowed provides state.isActive,
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .testTag("section-feed-content-root"),
            contentAlignment = Alignment.TopStart,
        ) {
            // Order matters. When the initial load is still running with no entries, the shimmer
            // wins even if hardError is also set. Once any entries exist, the list is shown even
            // with an error or a load in progress, so cached content is never replaced.
            when {
                state.isInitialLoading && state.entries.isEmpty() -> LoadingState()
                hardError != null && state.entries.isEmpty() -> HardErrorState(
                    error = hardError,
                    onRetry = { onEvent(SectionFeedEvent.OnRetry) },
                )
                else -> SectionFeedList(
                    state = state,
                    listState = listState,
                    onEvent = onEvent,
                    onOpenSectionDetail = onOpenSectionDetail,
                    onOpenCitySelector = onOpenCitySelector,
                    adSlotRenderer = adSlotRenderer,
                    verticalCarouselSlot = verticalCarouselSlot,
                    stickyBannerSlot = stickyBannerSlot,
                    breakingNewsSlot = breakingNewsSlot,
                )
            }
            // Declared after the body inside the Box, so it draws on top of whichever body is
            // shown, pinned to the bottom.
            CorriereSnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .testTag("section-feed-content-snackbar-host"),
            )
        }
    }
}

@Composable
private fun SectionFeedList(
    state: SectionFeedState,
    listState: LazyListState,
    onEvent: (SectionFeedEvent) -> Unit,
    onOpenSectionDetail: () -> Unit,
    onOpenCitySelector: () -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    breakingNewsSlot: @Composable (
        entry: FeedEntry.Composite.BreakingNews?,
        onClicked: () -> Unit,
        onDismissed: () -> Unit,
    ) -> Unit,
) {
    // Link clicks in titles become OnTitleLinkClicked events instead of opening through the
    // platform handler. Keying on onEvent keeps the same handler object while the callback is
    // unchanged.
    val titleLinkUriHandler: UriHandler = remember(onEvent) {
        object : UriHandler {
            override fun openUri(uri: String) {
                onEvent(SectionFeedEvent.OnTitleLinkClicked(uri))
            }
        }
    }
    // Splits off the breaking-news entry and returns the remaining entries. The work is redone
    // only when state.entries changes.
    val (breakingNews, contentAfterBreakingNewsExtraction) = remember(state.entries) {
        extractStickyBreakingNews(state.entries)
    }
    // Splits the remaining entries into optional top and bottom sticky slots and the in-feed list.
    // The list receives only the in-feed entries, so sticky ads are not drawn twice.
    val stickyAdSlots = remember(contentAfterBreakingNewsExtraction) {
        extractStickyAdSlots(contentAfterBreakingNewsExtraction)
    }
    // Survives configuration changes. It is keyed by the breaking-news id, so a new item with a
    // different id starts undismissed, while the same id stays hidden after a dismissal.
    var breakingNewsDismissed by rememberSaveable(breakingNews?.id) { mutableStateOf(false) }

    CompositionLocalProvider(LocalUriHandler provides titleLinkUriHandler) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Placed in the Column outside the lazy list, so the top banner stays fixed while the
            // feed scrolls beneath it.
            stickyAdSlots.top?.let { stickyBannerSlot(it) }
            // The slot always gets called, with null once the item is dismissed. The click
            // callback does nothing when there is no breaking news, and dismissal only flips the
            // saved flag without sending an event.
            breakingNewsSlot(
                breakingNews.takeIf { !breakingNewsDismissed },
                { breakingNews?.let { onEvent(SectionFeedEvent.OnEntryClicked(it.id)) } },
                { breakingNewsDismissed = true },
            )
            // weight(1f) gives the list whatever height the sticky banners and breaking-news slot
            // leave free in the Column.
            FeedListContent(
                entries = stickyAdSlots.inFeed,
                isRefreshing = state.isRefreshing,
                onRefresh = { onEvent(SectionFeedEvent.OnRefresh) },
                callbacks = rememberFeedItemCallbacks(
                    onEvent = onEvent,
                    bookmarkedArticleIds = state.bookmarkedArticleIds,
                    audioPillsEnabled = state.itemsAudioPillsEnabled,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                lazyListState = listState,
                headerSlot = {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // The header slot scrolls with the list; visibility of the box itself
                        // comes from state.isContinueReadingBoxVisible.
                        ContinueReadingBox(
                            isVisible = state.isContinueReadingBoxVisible,
                            items = state.continueReadingItems,
                            bookmarkedIds = state.bookmarkedArticleIds,
                            onItemClick = { id -> onEvent(SectionFeedEvent.OnContinueReadingItemClicked(id)) },
                            onBookmarkClick = { id -> onEvent(SectionFeedEvent.OnContinueReadingBookmarkClicked(id)) },
                            onHistoryClick = { onEvent(SectionFeedEvent.OnContinueReadingHistoryClicked) },
                            onCloseClick = { onEvent(SectionFeedEvent.OnContinueReadingDismissed) },
                        )
                        // Section title header below the Continue Reading box.
                        if (state.showsUserLocalHeader) {
                            // When both header flags are true, the user-local city header wins and
                            // the section menu header is not shown.
                            UserLocalSectionHeader(
                                cityTitle = state.userLocalCityTitle,
                                onSelectClick = onOpenCitySelector,
                                isUserLoggedIn = state.isUserLoggedIn,
                            )
                        } else if (state.showsSectionMenuHeader) {
                            CorriereSectionHeader(
                                sectionTitle = state.sectionTitle,
                                onSeeAllClick = onOpenSectionDetail,
                            )
                        }
                    }
                },
                hasHeaderContent = state.hasInlineHeaderContent,
                onLoadMore = { onEvent(SectionFeedEvent.OnLoadNextPage) },
                footerSlot = {
                    FeedListFooter(
                        state = if (state.isLoadingNextPage) FeedListFooterState.Loading else FeedListFooterState.Hidden,
                    )
                },
                pianoBannerSlot = SectionFeedContentSlots.pianoPageBannerSlot,
                adSlotRenderer = adSlotRenderer,
                verticalCarouselSlot = verticalCarouselSlot,
                editorialStyle = FeedEditorialStyle.Restyle2026,
            )
            // Drawn last in the Column, so the bottom banner sits below the list and does not
            // scroll.
            stickyAdSlots.bottom?.let { stickyBannerSlot(it) }
        }
    }
}

/**
 * The callbacks object is rebuilt when onEvent, the bookmarked ids or the audio flag change, so
 * the items pick up new bookmark state. Otherwise the same instance is reused across
 * recompositions.
 */
@Composable
private fun rememberFeedItemCallbacks(
    onEvent: (SectionFeedEvent) -> Unit,
    bookmarkedArticleIds: Set<String>,
    audioPillsEnabled: Boolean,
): FeedItemCallbacks = remember(onEvent, bookmarkedArticleIds, audioPillsEnabled) {
    // Each click maps one to one onto a SectionFeedEvent carrying the ids. A hot topic whose
    // action is null sends nothing.
    FeedItemCallbacks(
        onItemClick = { articleId -> onEvent(SectionFeedEvent.OnEntryClicked(articleId)) },
        onPhotoClick = { articleId -> onEvent(SectionFeedEvent.OnPhotoClicked(articleId)) },
        onAudioClick = { articleId -> onEvent(SectionFeedEvent.OnAudioClicked(articleId)) },
        onBookmarkClick = { articleId -> onEvent(SectionFeedEvent.OnBookmarkClicked(articleId)) },
        onRelatedClick = { parentId, relatedId ->
            onEvent(SectionFeedEvent.OnRelatedClicked(parentId, relatedId))
        },
        onHotTopicClick = { topic ->
            topic.action?.let { action ->
                onEvent(SectionFeedEvent.OnHotTopicClicked(action, topic.label))
            }
        },
        onAdImpression = { adEntryId ->
            onEvent(SectionFeedEvent.OnAdImpression(adEntryId))
        },
        onUrlClick = { url ->
            onEvent(SectionFeedEvent.OnUrlClicked(url))
        },
        onHtmlEmbedLinkClick = { url ->
            onEvent(SectionFeedEvent.OnHtmlEmbedLinkClicked(url))
        },
        bookmarkedArticleIds = bookmarkedArticleIds,
        audioPillsEnabled = audioPillsEnabled,
    )
}

@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    // Resolved here because stringResource is composable and cannot be called inside the semantics
    // lambda below.
    val loadingDescription = stringResource(R.string.feed_section_initial_loading)
    FeedShimmerPlaceholder(
        modifier = modifier
            .testTag("section-feed-content-loading")
            .semantics {
                contentDescription = loadingDescription
            },
    )
}

@Composable
private fun HardErrorState(
    error: SectionHardError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The first resource is the title and the second the message. Both are resolved to strings on
    // each composition.
    val (titleRes, messageRes) = error.titleAndMessage()
    CorriereErrorState(
        title = stringResource(titleRes),
        description = stringResource(messageRes),
        onAction = onRetry,
        modifier = modifier
            .fillMaxSize()
            .pageColumnPadding()
            .testTag("section-feed-content-hard-error"),
    )
}


/**
 * Exhaustive over both SectionHardError cases, so adding a case will not compile until it gets its
 * title and message resources.
 */
private fun SectionHardError.titleAndMessage(): Pair<Int, Int> = when (this) {
    SectionHardError.NetworkUnavailable ->
        R.string.feed_section_hard_error_network_title to R.string.feed_section_hard_error_network_message

    SectionHardError.Generic ->
        R.string.feed_section_hard_error_generic_title to R.string.feed_section_hard_error_generic_message
}
