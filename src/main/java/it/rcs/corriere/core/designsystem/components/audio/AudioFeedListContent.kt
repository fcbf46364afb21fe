/*
 * Renders the caller's audio feed entries as a scrolling list inside a pull-to-refresh container,
 * with one footer slot after the entries. The caller owns the entries, the refresh flag and the
 * next-page flag, and this code only forwards onRefresh and onLoadMore. The load-more effect and
 * the LazyColumn share one LazyListState, so the effect sees the scroll position the list
 * produces. Each entry is keyed by its id and given a content type per entry kind.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooter
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooterState
import it.rcs.corriere.core.designsystem.components.editorial.LoadMoreTriggerEffect
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry

/**
 * Generic audio feed list. Renders [AudioFeedEntry] using **typed** `items` + `contentType` per entry kind.
 *
 * Pull-to-refresh via [PullToRefreshBox] driven by [isRefreshing] and [onRefresh].
 */
@Composable
public fun AudioFeedListContent(
    entries: List<AudioFeedEntry>,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    callbacks: AudioFeedItemCallbacks,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState(),
    onLoadMore: () -> Unit = {},
    isLoadingNextPage: Boolean = false,
) {
    // Gets the same list state the LazyColumn scrolls, plus the current entry count and the
    // loading flag, and is the only path from this screen to onLoadMore.
    LoadMoreTriggerEffect(
        lazyListState = lazyListState,
        entriesSize = entries.size,
        onLoadMore = onLoadMore,
        isLoading = isLoadingNextPage,
    )
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(vertical = Spacing.sm).withPageColumn(),
        ) {
            // LazyColumn keys must be unique, so two entries with the same id fail at runtime
            // instead of rendering twice.
            items(
                items = entries,
                key = { it.id },
                contentType = { entry -> contentTypeKey(entry) },
            ) { entry ->
                AudioFeedEntryRenderer(
                    entry = entry,
                    callbacks = callbacks,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // This slot is always composed, so the list holds entries.size + 1 items even when the
            // footer shows nothing.
            item(
                key = FOOTER_SLOT_KEY,
                contentType = FOOTER_SLOT_KEY,
            ) {
                FeedListFooter(
                    state = if (isLoadingNextPage) FeedListFooterState.Loading else FeedListFooterState.Hidden,
                )
            }
        }
    }
}

private const val FOOTER_SLOT_KEY = "audio-feed-list-footer-slot"

/**
 * Unknown entries add their rawType, so "a" gives "audio_unknown_a" and is never pooled with
 * rawType "b". A known subclass named Foo gives "audio_Foo".
 */
private fun contentTypeKey(entry: AudioFeedEntry): String =
    when (entry) {
        is AudioFeedEntry.UnknownComponent -> "audio_unknown_${entry.rawType}"
        else -> "audio_${entry::class.simpleName}"
    }
