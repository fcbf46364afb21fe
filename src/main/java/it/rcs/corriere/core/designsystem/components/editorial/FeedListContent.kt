/*
 * Renders the news feed as a pull-to-refresh lazy list with a header row, one row per feed entry
 * and a footer row. FeedListContent starts the load-more effect on the shared list state and
 * derives a refresh generation from isRefreshing. It then provides that generation and the
 * editorial style as composition locals around FeedLazyColumn. FeedLazyColumn lays out the rows,
 * gives each entry a stable key and a content type for reuse, and hands each entry to
 * FeedEntryRenderer.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.PianoBannerPromoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry

/**
 * Used as both key and content type, so the footer row keeps its identity and never shares a reuse
 * pool with feed entries.
 */
private const val FOOTER_SLOT_KEY = "feed-list-footer-slot"

/**
 * Same pattern as the footer key, for the header row.
 */
private const val HEADER_SLOT_KEY = "feed-list-header-slot"

/**
 * Editorial list host for the news feed. Owns [PullToRefreshBox] and the scrollable feed
 * ([LazyColumn]), providing the refresh generation and [editorialStyle] to the feed items.
 */
@Composable
fun FeedListContent(
    entries: List<FeedEntry>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    callbacks: FeedItemCallbacks,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    pianoBannerSlot: @Composable (PianoBannerPromoFeedItem) -> Unit = {},
    /** Optional first list row. */
    headerSlot: @Composable () -> Unit = {},
    /** Used together with the first entry to resolve the list's top content padding. */
    hasHeaderContent: Boolean = false,
    onLoadMore: () -> Unit = {},
    footerSlot: @Composable () -> Unit = {},
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    useCompactHeroTitle: Boolean = false,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit = {},
    editorialStyle: FeedEditorialStyle = FeedEditorialStyle.Legacy,
) {
    // Receives the same lazyListState that the column scrolls, together with the current entry
    // count.
    LoadMoreTriggerEffect(
        lazyListState = lazyListState,
        entriesSize = entries.size,
        onLoadMore = onLoadMore,
    )

    // Recomputed from isRefreshing on each recomposition and passed down to the items through a
    // composition local rather than as a parameter.
    val refreshGeneration = rememberFeedRefreshGeneration(isRefreshing)

    PullToRefreshBox(
        modifier = modifier.fillMaxSize(),
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
    ) {
        // Wraps the whole column, so every row, including header and footer, reads the same
        // generation and style.
        CompositionLocalProvider(
            LocalFeedRefreshGeneration provides refreshGeneration,
            LocalFeedEditorialStyle provides editorialStyle,
        ) {
            FeedLazyColumn(
                entries = entries,
                callbacks = callbacks,
                lazyListState = lazyListState,
                pianoBannerSlot = pianoBannerSlot,
                headerSlot = headerSlot,
                hasHeaderContent = hasHeaderContent,
                footerSlot = footerSlot,
                adSlotRenderer = adSlotRenderer,
                useCompactHeroTitle = useCompactHeroTitle,
                verticalCarouselSlot = verticalCarouselSlot,
            )
        }
    }
}

@Composable
private fun FeedLazyColumn(
    entries: List<FeedEntry>,
    callbacks: FeedItemCallbacks,
    lazyListState: LazyListState,
    pianoBannerSlot: @Composable (PianoBannerPromoFeedItem) -> Unit,
    headerSlot: @Composable () -> Unit,
    hasHeaderContent: Boolean,
    footerSlot: @Composable () -> Unit,
    adSlotRenderer: @Composable (FeedEntry.AdSlot) -> Unit,
    useCompactHeroTitle: Boolean,
    verticalCarouselSlot: @Composable (FeedEntry.Composite.VerticalCarousel) -> Unit,
) {
    // The top padding depends on the first entry and on hasHeaderContent, so it can change when
    // the feed's first entry changes. The bottom padding is fixed, and withPageColumn is applied
    // to the combined padding.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = lazyListState,
        contentPadding = PaddingValues(
            top = resolveFeedTopContentPadding(
                firstEntry = entries.firstOrNull(),
                hasHeaderContent = hasHeaderContent,
            ),
            bottom = Spacing.sm,
        ).withPageColumn(),
    ) {
        // Always emitted, even with the empty default slot, so feed entries start at list index 1.
        item(key = HEADER_SLOT_KEY, contentType = HEADER_SLOT_KEY) {
            headerSlot()
        }
        // Keys come from entry.id, so ids must be unique within the list and must not equal the
        // header or footer key, because Compose rejects duplicate keys. The index passed to
        // shouldShowTopSeparator counts positions in entries, not in the list, so the header row
        // is not counted.
        itemsIndexed(
            items = entries,
            key = { _, entry -> entry.id },
            contentType = { _, entry -> entry.contentTypeKey() },
        ) { index, entry ->
            FeedEntryRenderer(
                entry = entry,
                callbacks = callbacks,
                modifier = Modifier.fillMaxWidth(),
                showTopSeparator = shouldShowTopSeparator(index, entries),
                pianoBannerSlot = pianoBannerSlot,
                adSlotRenderer = adSlotRenderer,
                useCompactHeroTitle = useCompactHeroTitle,
                verticalCarouselSlot = verticalCarouselSlot,
            )
        }
        // Always the last row, after every entry.
        item(key = FOOTER_SLOT_KEY, contentType = FOOTER_SLOT_KEY) {
            footerSlot()
        }
    }
}

/**
 * Groups rows for composition reuse. Atomic entries are grouped by the class of their wrapped
 * item, composite entries by their own subclass, and unknown entries by their component value. All
 * ad slots share the single type "ad_slot".
 */
private fun FeedEntry.contentTypeKey(): String = when (this) {
    is FeedEntry.Atomic -> "atomic_${item::class.simpleName}"
    is FeedEntry.AdSlot -> "ad_slot"
    is FeedEntry.Composite -> "composite_${this::class.simpleName}"
    is FeedEntry.UnknownComponent -> "unknown_${component}"
}
