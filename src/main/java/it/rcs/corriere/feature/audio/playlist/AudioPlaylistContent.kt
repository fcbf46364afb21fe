/*
 * Renders the audio playlist screen from an AudioPlaylistState and reports every user action back
 * through the single onEvent callback, so the only state kept here is the scroll position. The
 * body picks one of four layouts in a fixed priority: full-screen spinner, error with retry,
 * empty-state card, or the populated list. The populated list wraps a LazyColumn in
 * pull-to-refresh, draws each item with PlaylistItemRow using localized minute labels, and ends
 * with a footer that shows a spinner while more items load. A snapshot-flow effect watches the
 * scroll position and sends LoadMore when the last visible row nears the end.
 */
package it.rcs.corriere.feature.audio.playlist

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import it.rcs.corriere.core.designsystem.components.audio.playlist.PlaylistItemRow
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooter
import it.rcs.corriere.core.designsystem.components.editorial.FeedListFooterState
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.mycontents.MyContentsEmptyStateCard
import it.rcs.corriere.feature.audio.playlist.ui.AudioPlaylistErrorState
import it.rcs.corriere.feature.audio.playlist.ui.AudioPlaylistTopBar
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Measured against totalItemsCount, which includes the footer. With 20 items the total is 21, so
 * LoadMore fires once the row at index 18 or later is visible.
 */
private const val LOAD_MORE_THRESHOLD = 3
/**
 * A fixed key keeps the footer's slot separate from the item keys, which come from item ids; an
 * item whose id equals this string would clash with it.
 */
private const val PLAYLIST_FOOTER_KEY = "audio_playlist_footer"

/**
 * Schermata "Playlist". Scaffold con top-bar e body che gestisce i quattro
 * stati principali (loading full-screen, error con retry, empty, populated con
 * PullToRefreshBox + LazyColumn).
 *
 * Le localizzazioni (label "X min" e "X min ascolto rimanenti") vengono tradotte
 * dal composable consumer e iniettate come lambda al mapper `toRowUi`.
 */
@Composable
fun AudioPlaylistContent(
    state: AudioPlaylistState,
    onEvent: (AudioPlaylistEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The inner padding from the top bar is passed to the body so that no layout state draws
    // underneath the bar.
    Scaffold(
        modifier = modifier.testTag("audio_playlist_root"),
        topBar = {
            AudioPlaylistTopBar(onBack = { onEvent(AudioPlaylistEvent.BackPressed) })
        },
        content = { innerPadding ->
            AudioPlaylistBody(
                state = state,
                onEvent = onEvent,
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxSize(),
            )
        },
    )
}

@Composable
private fun AudioPlaylistBody(
    state: AudioPlaylistState,
    onEvent: (AudioPlaylistEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Order matters. A loading flag hides an error, and an error hides the empty state. A refresh
    // sets isRefreshing rather than isLoading, so the list stays on screen while it refreshes.
    when {
        state.isLoading -> FullScreenLoading(modifier)

        state.hardError != null ->
            AudioPlaylistErrorState(
                error = state.hardError,
                onRetry = { onEvent(AudioPlaylistEvent.Retry) },
                modifier = modifier,
            )

        // Reached only when not loading and with no hard error. An empty list shows the
        // call-to-action card instead of an empty LazyColumn.
        state.items.isEmpty() -> PlaylistEmptyState(onEvent = onEvent, modifier = modifier)

        else -> PopulatedBody(state = state, onEvent = onEvent, modifier = modifier)
    }
}

@Composable
private fun PopulatedBody(
    state: AudioPlaylistState,
    onEvent: (AudioPlaylistEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Both formatters close over the current Context and turn a minute count into a localized
    // string. They are handed to toRowUi so the mapper itself needs no Android resources.
    val durationFormat: (Int) -> String = { minutes ->
        context.getString(
            R.string.audio_playlist_duration_minutes,
            minutes,
        )
    }
    val remainingFormat: (Int) -> String = { minutes ->
        context.getString(
            it.rcs.corriere.core.designsystem.R.string.ds_audio_continue_listening_remaining,
            minutes,
        )
    }

    // Shared by the LazyColumn and the load-more effect, which reads its layoutInfo.
    val listState = rememberLazyListState()

    // Load more: monitora la posizione del LazyList e fa scattare il dispatch
    // quando l'utente è a meno di `LOAD_MORE_THRESHOLD` item dalla fine.
    // `state.items.size` in chiave riarma il trigger quando cambia la lista.
    LoadMoreTriggerEffect(listState = listState, itemsSize = state.items.size) {
        onEvent(AudioPlaylistEvent.LoadMore)
    }

    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = { onEvent(AudioPlaylistEvent.Refresh) },
        modifier = modifier.fillMaxSize(),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(Spacing.md).withPageColumn(),
        ) {
            // Item ids serve as keys, so they must be unique within the list, because LazyColumn
            // rejects duplicate keys.
            itemsIndexed(
                items = state.items,
                key = { _, item -> item.id },
            ) { index, item ->
                if (index > 0) {
                    // Drawn only above rows after the first, so dividers sit between items and
                    // never above the first one.
                    HorizontalDivider(
                        modifier = Modifier.padding(vertical = Spacing.lg),
                        thickness = Spacing.dividerThickness,
                        color = MaterialTheme.extendedColors.colorFiletti,
                    )
                }

                // At most one row opens its menu, the one whose id matches state.contextMenuItem.
                // The dismiss, remove and share callbacks carry no item id.
                PlaylistItemRow(
                    model = item.toRowUi(durationFormat, remainingFormat),
                    onClick = { onEvent(AudioPlaylistEvent.TapCard(item.id)) },
                    onPlayClick = { onEvent(AudioPlaylistEvent.TapPlay(item.id)) },
                    onMoreClick = { onEvent(AudioPlaylistEvent.TapMore(item.id)) },
                    modifier = Modifier.testTag("audio_playlist_item_row"),
                    menuExpanded = state.contextMenuItem?.id == item.id,
                    onMenuDismiss = { onEvent(AudioPlaylistEvent.MenuDismiss) },
                    onRemove = { onEvent(AudioPlaylistEvent.MenuRemove) },
                    onShare = { onEvent(AudioPlaylistEvent.MenuShare) },
                )
            }

            // Always present, even when hidden, so the list always holds one more entry than
            // state.items.
            item(key = PLAYLIST_FOOTER_KEY) {
                FeedListFooter(
                    state = if (state.isLoadingMore) FeedListFooterState.Loading
                        else FeedListFooterState.Hidden,
                )
            }
        }
    }
}

/**
 * Dispatcha `onLoadMore` quando la lista si avvicina alla fine: scatta quando
 * l'ultimo item visibile è entro `LOAD_MORE_THRESHOLD` posizioni dal tail.
 *
 * Lo `snapshotFlow` opera fuori composizione e legge `layoutInfo` senza far
 * scattare ricomposizioni. `itemsSize` in chiave riarma il trigger dopo ogni
 * append (rilancia il collector con il nuovo size).
 */
@Composable
private fun LoadMoreTriggerEffect(
    listState: LazyListState,
    itemsSize: Int,
    onLoadMore: () -> Unit,
) {
    // Restarting on every change in itemsSize starts a fresh collector. If the list is still near
    // its end after an append, the new collector can emit LoadMore again right away.
    LaunchedEffect(listState, itemsSize) {
        // Computes a boolean "near the end" flag. distinctUntilChanged passes only changes of that
        // flag, and filter keeps only the switches to true. Continued scrolling near the tail
        // therefore fires LoadMore once and does not fire it on every layout pass.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            val total = layoutInfo.totalItemsCount
            // When nothing is visible, -1 stays below any threshold for a non-empty list, so no
            // load is triggered before the first layout.
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            // The total > 0 guard stops an empty layout from counting as being at the end.
            total > 0 && lastVisible >= total - LOAD_MORE_THRESHOLD
        }
            .distinctUntilChanged()
            .filter { it }
            .collect { onLoadMore() }
    }
}

@Composable
private fun PlaylistEmptyState(
    onEvent: (AudioPlaylistEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Aligned to the top centre, with page-column padding, so the card sits like the first entry
    // of a list.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pageColumnPadding()
            .padding(Spacing.md)
            .testTag("audio_playlist_empty"),
        contentAlignment = Alignment.TopCenter,
    ) {
        MyContentsEmptyStateCard(
            painterResource(it.rcs.corriere.core.designsystem.R.drawable.ic_bookmark_added),
            bodyResId = R.string.audio_mycontents_playlist_empty_body,
            ctaResId = R.string.audio_mycontents_cta_all_podcasts,
            onCtaClicked = { onEvent(AudioPlaylistEvent.EmptyStateCtaClicked) },
        )
    }
}

@Composable
private fun FullScreenLoading(modifier: Modifier = Modifier) {
    // Fills the area given by the Scaffold and centres a single indeterminate spinner.
    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag("audio_playlist_loading"),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator()
    }
}
