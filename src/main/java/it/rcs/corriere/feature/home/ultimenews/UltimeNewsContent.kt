/*
 * Renders the Ultime News screen: an optional category chip row with a notification settings
 * button, a body picked from the view state, and a permission bottom sheet layered on top.
 * resolveBodyKind turns the state and the displayed entries into one body kind, and UltimeNewsBody
 * dispatches that kind to a shimmer, an error, one of several empty states or the feed list. One
 * LazyListState is created at the top and shared by the logo-visibility tracker, the scroll-to-top
 * effect and the list. User actions leave only as UltimeNewsEvent values through onEvent. The ad
 * context and the ad-loading flag are supplied as composition locals around everything below.
 */
package it.rcs.corriere.feature.home.ultimenews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.common.adv.LocalAdContext
import it.rcs.corriere.core.common.adv.LocalAdSlotLoadAllowed
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.editorial.CorriereEditorialEmptyState
import it.rcs.corriere.core.designsystem.components.editorial.CorriereFollowPromptEmptyState
import it.rcs.corriere.core.designsystem.components.editorial.FeedEditorialStyle
import it.rcs.corriere.core.designsystem.components.editorial.FeedItemCallbacks
import it.rcs.corriere.core.designsystem.components.editorial.FeedListContent
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.core.designsystem.components.scroll.rememberLogoVisibilityOnScroll
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.CategoryChipItem
import it.rcs.corriere.core.designsystem.molecules.CategoryChipRow
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.ultimenews.emptystate.activeFilter
import it.rcs.corriere.feature.home.ultimenews.emptystate.messageRes
import it.rcs.corriere.feature.home.ultimenews.emptystate.resolveTabEmptyCopy
import it.rcs.corriere.feature.home.ultimenews.permission.UltimeNewsPermissionBottomSheet
import it.rcs.corriere.feature.home.util.extractStickyAdSlots

/**
 * Root composable of the screen; state is read-only here and every interaction is reported through
 * onEvent, so the caller owns all state changes.
 */
@Suppress("CyclomaticComplexMethod")
@Composable
fun UltimeNewsContent(
    state: UltimeNewsState,
    displayedEntries: List<FeedEntry>,
    onEvent: (UltimeNewsEvent) -> Unit,
    onLogoVisibilityChanged: (Boolean) -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit = {},
    // Renders the pinned top and bottom banner slots.
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Recomputed on every recomposition without remember, because it is a pure function of the
    // state and the displayed list.
    val bodyKind = resolveBodyKind(state, displayedEntries)
    // Hoisted above the body so the same list state survives when the body switches between the
    // list and an empty or error state, and so the scroll effects below can observe it.
    val listState = rememberLazyListState()
    val logoVisible by rememberLogoVisibilityOnScroll(listState = listState)
    // Keyed on the boolean, so the callback fires once with the initial value and then only when
    // visibility actually flips, never twice for the same value.
    LaunchedEffect(logoVisible) { onLogoVisibilityChanged(logoVisible) }

    ScrollToTopOnCategoryChange(
        selectedCategoryId = state.selectedCategoryId,
        listState = listState,
    )

    // Ad slots composed anywhere below read the ad context and whether loading is allowed, the
    // latter taken from state.isActive.
    CompositionLocalProvider(
        LocalAdContext provides state.adContext,
        LocalAdSlotLoadAllowed provides state.isActive,
        ) {
        // A Box rather than a Column so the permission sheet, added last, draws above the chip row
        // and the body.
        Box(
            modifier = modifier.fillMaxSize().testTag("ultime-news-content-root"),
            contentAlignment = Alignment.TopStart,
            ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // With no categories the chip row is omitted and the body takes the full height.
                if (state.categories.isNotEmpty()) {
                    DynamicCategoryChipRow(
                        categories = state.categories,
                        selectedCategoryId = state.selectedCategoryId,
                        onSelected = { id -> onEvent(UltimeNewsEvent.SelectCategory(id)) },
                        onNotificationSettingsClick = {
                            onEvent(UltimeNewsEvent.NavigateToNotificationPreferencesRequested)
                        },
                        )
                }
                // weight(1f) gives the body whatever height remains below the chip row.
                UltimeNewsBody(
                    bodyKind = bodyKind,
                    state = state,
                    displayedEntries = displayedEntries,
                    listState = listState,
                    onEvent = onEvent,
                    adSlotRenderer = adSlotRenderer,
                    stickyBannerSlot = stickyBannerSlot,
                    modifier = Modifier.weight(1f).fillMaxWidth(),
                    )
            }
            // Always composed; its visibility is driven only by state.showPermissionSheet, and
            // both outcomes are reported back as events.
            UltimeNewsPermissionBottomSheet(
                visible = state.showPermissionSheet,
                onCtaClick = { onEvent(UltimeNewsEvent.PermissionCtaClicked) },
                onDismiss = { onEvent(UltimeNewsEvent.PermissionSheetDismissed) },
                )
        }
    }
}

// Scrolls the list back to the top whenever the selected category changes,
// unless it is already there.
@Composable
private fun ScrollToTopOnCategoryChange(
    selectedCategoryId: String?,
    listState: LazyListState,
) {
    // The last handled category id is saved, so a restored composition with the same category keeps
    // its restored scroll position instead of jumping back to the top.
    var lastCategoryId by rememberSaveable { mutableStateOf(selectedCategoryId) }
    // Keyed on the category id, so it also runs on first composition. The saved id makes that
    // first run a no-op.
    LaunchedEffect(selectedCategoryId) {
        if (lastCategoryId == selectedCategoryId) return@LaunchedEffect
        // Recorded before the suspending scroll, so if a new category change cancels this effect
        // mid-animation, the id that triggered it is already stored.
        lastCategoryId = selectedCategoryId
        // Example: with the first item visible at offset 0, switching categories only records the
        // new id and starts no animation.
        if (listState.firstVisibleItemIndex != 0 ||
            listState.firstVisibleItemScrollOffset != 0
        ) {
            listState.animateScrollToItem(0)
        }
    }
}

// Chip row built from the VM-supplied categories, with the notification
// settings button as trailing content.
@Composable
private fun DynamicCategoryChipRow(
    categories: List<UltimeNewsCategorySpec>,
    selectedCategoryId: String?,
    onSelected: (String) -> Unit,
    onNotificationSettingsClick: () -> Unit,
) {
    CategoryChipRow(
        items = remember(categories) {
            categories.map { spec ->
                CategoryChipItem(
                    id = spec.id,
                    label = spec.name,
                    )
            }
        },
        selectedId = selectedCategoryId.orEmpty(),
        onSelected = onSelected,
        trailingContent = {
            UltimeNewsNotificationSettingsButton(onClick = onNotificationSettingsClick)
        },
        )
}

@Composable
private fun UltimeNewsNotificationSettingsButton(onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(UltimeNewsNotificationSettingsButtonDefaults.Size),
        ) {
        Icon(
            imageVector = Icons.Filled.Notifications,
            contentDescription = stringResource(R.string.ultime_news_notification_settings_button_description),
            )
    }
}

/**
 * Map the VM snapshot to one of the eight visual states. Order matters: the
 * loading placeholder only shows when there are zero entries AND initial loading
 * is in flight; a hard error only shows when there are zero entries. Tab-scoped
 * empty states are evaluated only after at least one entry has loaded, when the
 * displayed entries hold nothing but ad slots.
 */
private fun resolveBodyKind(
    state: UltimeNewsState,
    displayedEntries: List<FeedEntry>,
): UltimeNewsBodyKind {
    // True when at least one displayed entry is not an ad slot; for example, a displayed list of
    // two AdSlots and nothing else gives false.
    val hasContent = displayedEntries.any { it !is FeedEntry.AdSlot }
    return when {
        // Entries already loaded take precedence over a loading flag, so a reload with existing
        // entries falls through and keeps showing the list.
        state.isInitialLoading && state.entries.isEmpty() -> UltimeNewsBodyKind.InitialLoading
        // Likewise an error arriving while entries exist does not replace them; only an empty
        // state.entries shows the error body.
        state.hardError != null && state.entries.isEmpty() -> UltimeNewsBodyKind.HardError
        // Checked before entry emptiness, so a missing feed URL shows the degraded state even when
        // entries are present, as long as the two cases above did not match.
        state.feedUrlMissing -> UltimeNewsBodyKind.DegradedFeedUrlMissing
        // state.entries decides global emptiness, while the cases below use displayedEntries, so a
        // filter that hides every article is reported separately from an empty feed.
        state.entries.isEmpty() -> UltimeNewsBodyKind.EmptyGlobal
        // Example: the Author filter is active, no authors are followed and only ads are
        // displayed, which gives the follow prompt.
        !hasContent && isAuthorFilterWithNoFollowedFirme(state) -> UltimeNewsBodyKind.EmptyNoFollowedFirme
        !hasContent && isAuthorFilterWithFollowedFirme(state) -> UltimeNewsBodyKind.EmptyFirmeFollowedNoUpdates
        // Any other filter whose displayed entries are only ad slots lands here.
        !hasContent -> UltimeNewsBodyKind.EmptyFiltered
        else -> UltimeNewsBodyKind.List
    }
}

/**
 * This and the next predicate split the Author filter by whether followedAuthorNames is empty, so
 * for that filter exactly one of them holds.
 */
private fun isAuthorFilterWithNoFollowedFirme(state: UltimeNewsState): Boolean =
    activeFilter(state.selectedCategoryId, state.categories) == UltimeNewsFilter.Author &&
        state.followedAuthorNames.isEmpty()

private fun isAuthorFilterWithFollowedFirme(state: UltimeNewsState): Boolean =
    activeFilter(state.selectedCategoryId, state.categories) == UltimeNewsFilter.Author &&
        state.followedAuthorNames.isNotEmpty()

@Composable
private fun UltimeNewsBody(
    bodyKind: UltimeNewsBodyKind,
    state: UltimeNewsState,
    displayedEntries: List<FeedEntry>,
    listState: LazyListState,
    onEvent: (UltimeNewsEvent) -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // One lambda shared by every empty and degraded state CTA, all of which request the
    // notification preferences screen.
    val onNavigateToNotifications = {
        onEvent(UltimeNewsEvent.NavigateToNotificationPreferencesRequested)
    }
    // Page padding applies to the error and empty bodies; the shimmer and the list get the plain
    // modifier.
    val pageModifier = modifier.pageColumnPadding()
    when (bodyKind) {
        UltimeNewsBodyKind.InitialLoading -> FeedShimmerPlaceholder(
            modifier = modifier.testTag("ultime-news-content-loading"),
            )
        // HardError is only chosen when hardError is non-null, so the Generic fallback exists to
        // satisfy the nullable type.
        UltimeNewsBodyKind.HardError -> HardErrorBody(
            error = state.hardError ?: UltimeNewsHardError.Generic,
            onRetry = { onEvent(UltimeNewsEvent.OnRetry) },
            modifier = pageModifier,
            )
        UltimeNewsBodyKind.DegradedFeedUrlMissing -> UrlMissingEmptyState(
            onCtaClick = onNavigateToNotifications,
            modifier = pageModifier,
            )
        UltimeNewsBodyKind.EmptyGlobal -> GlobalEmptyState(
            onCtaClick = onNavigateToNotifications,
            modifier = pageModifier,
            )
        // Shares its composable with EmptyFiltered; the two differ only in test tag, and the
        // message comes from the active tab.
        UltimeNewsBodyKind.EmptyNoFollowedFirme -> TabFollowPromptEmptyState(
            state = state,
            onCtaClick = onNavigateToNotifications,
            testTag = "ultime-news-content-empty-no-followed-firme",
            modifier = pageModifier,
            )
        UltimeNewsBodyKind.EmptyFirmeFollowedNoUpdates -> FirmeNoUpdatesEmptyState(
            onCtaClick = onNavigateToNotifications,
            modifier = pageModifier,
            )
        UltimeNewsBodyKind.EmptyFiltered -> TabFollowPromptEmptyState(
            state = state,
            onCtaClick = onNavigateToNotifications,
            testTag = "ultime-news-content-empty-filtered",
            modifier = pageModifier,
            )
        // Receives the modifier without page padding, leaving edge handling to the list and its
        // banners.
        UltimeNewsBodyKind.List -> UltimeNewsList(
            state = state,
            displayedEntries = displayedEntries,
            listState = listState,
            onEvent = onEvent,
            adSlotRenderer = adSlotRenderer,
            stickyBannerSlot = stickyBannerSlot,
            modifier = modifier,
            )
    }
}

@Composable
private fun UltimeNewsList(
    state: UltimeNewsState,
    displayedEntries: List<FeedEntry>,
    listState: LazyListState,
    onEvent: (UltimeNewsEvent) -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    stickyBannerSlot: @Composable (FeedEntry.AdSlot) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Top and bottom ad slots are pinned around the list; the rest stay in the feed.
    val split = remember(displayedEntries) { extractStickyAdSlots(displayedEntries) }
    Column(modifier = modifier) {
        // The top banner sits above the list in the column and does not scroll with the feed.
        split.top?.let { stickyBannerSlot(it) }
        // weight(1f) lets the list fill the space between the optional top and bottom banners,
        // which keep their own height.
        FeedListContent(
            entries = split.inFeed,
            isRefreshing = state.isRefreshing,
            onRefresh = { onEvent(UltimeNewsEvent.OnRefresh) },
            callbacks = rememberCallbacks(onEvent),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .testTag("ultime-news-content-list"),
            lazyListState = listState,
            adSlotRenderer = adSlotRenderer,
            editorialStyle = FeedEditorialStyle.Restyle2026,
            )
        split.bottom?.let { stickyBannerSlot(it) }
    }
}

/**
 * Keyed on onEvent, so if the caller passes a new lambda on each recomposition the callbacks are
 * rebuilt each time; each callback forwards the clicked item id inside an event.
 */
@Composable
private fun rememberCallbacks(
    onEvent: (UltimeNewsEvent) -> Unit,
): FeedItemCallbacks =
    remember(onEvent) {
        FeedItemCallbacks(
            onItemClick = { id -> onEvent(UltimeNewsEvent.OnEntryClicked(id)) },
            onBookmarkClick = { id -> onEvent(UltimeNewsEvent.OnBookmarkClicked(id)) },
            )
    }

// ---- Empty / error states ----

@Composable
private fun HardErrorBody(
    error: UltimeNewsHardError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Picks a title and message resource pair per error kind; the when must cover every
    // UltimeNewsHardError value to compile.
    val (titleRes, messageRes) =
        when (error) {
            UltimeNewsHardError.NetworkUnavailable ->
                R.string.feed_section_hard_error_network_title to
                    R.string.feed_section_hard_error_network_message
            UltimeNewsHardError.Generic ->
                R.string.feed_section_hard_error_generic_title to
                    R.string.feed_section_hard_error_generic_message
        }
    // Fills the available space and centres the error block both ways, with extra horizontal
    // padding.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .padding(horizontal = Spacing.xl)
                .testTag("ultime-news-content-hard-error"),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CorriereErrorState(
            onAction = onRetry,
            title = stringResource(id = titleRes),
            description = stringResource(id = messageRes),
            actionLabel = stringResource(id = R.string.feed_section_hard_error_retry),
            )
    }
}

/**
 * Shown when state.entries is empty and no higher-priority case matched.
 */
@Composable
private fun GlobalEmptyState(
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CorriereEditorialEmptyState(
        title = stringResource(id = R.string.ultime_news_empty_title),
        description = stringResource(id = R.string.ultime_news_empty_description),
        primaryCtaText = stringResource(id = R.string.ultime_news_empty_cta),
        onPrimaryCta = onCtaClick,
        modifier = modifier.testTag("ultime-news-content-empty-global"),
        )
}

@Composable
private fun TabFollowPromptEmptyState(
    state: UltimeNewsState,
    onCtaClick: () -> Unit,
    testTag: String,
    modifier: Modifier = Modifier,
) {
    // Keyed on the selected id and the categories, so the tab copy is re-resolved only when either
    // changes.
    val copy =
        remember(state.selectedCategoryId, state.categories) {
            resolveTabEmptyCopy(state.selectedCategoryId, state.categories)
        }
    CorriereFollowPromptEmptyState(
        message = stringResource(id = copy.messageRes()),
        primaryCtaText = stringResource(id = R.string.ultime_news_empty_cta),
        onPrimaryCta = onCtaClick,
        modifier = modifier.testTag(testTag),
        )
}

@Composable
private fun FirmeNoUpdatesEmptyState(
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Unlike the tab prompt, this variant passes both a message and a description, with fixed copy
    // independent of the tab.
    CorriereFollowPromptEmptyState(
        message = stringResource(id = R.string.ultime_news_empty_firme_no_updates_title),
        description = stringResource(id = R.string.ultime_news_empty_firme_no_updates_description),
        primaryCtaText = stringResource(id = R.string.ultime_news_empty_cta),
        onPrimaryCta = onCtaClick,
        modifier = modifier.testTag("ultime-news-content-empty-firme-no-updates"),
        )
}

/**
 * Degraded state for a missing feed URL; its CTA also leads to notification preferences.
 */
@Composable
private fun UrlMissingEmptyState(
    onCtaClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    CorriereEditorialEmptyState(
        title = stringResource(id = R.string.ultime_news_empty_url_missing_title),
        description = stringResource(id = R.string.ultime_news_empty_url_missing_description),
        primaryCtaText = stringResource(id = R.string.ultime_news_empty_cta),
        onPrimaryCta = onCtaClick,
        modifier = modifier.testTag("ultime-news-content-url-missing"),
        )
}
