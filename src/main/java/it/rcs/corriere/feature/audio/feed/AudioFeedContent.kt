/*
 * Renders the audio feed screen from an immutable AudioFeedState and reports every user action
 * upward as an AudioFeedEvent through the single onEvent lambda. AudioFeedContent first derives
 * the per-episode playback map and one shared AudioFeedItemCallbacks instance, then picks a
 * presentation: a bare Box at the stack root, or a Scaffold-based pushed surface otherwise. Both
 * presentations delegate to AudioFeedBody, which chooses between shimmer, hard error, an empty
 * refreshable area and the filtered list. Filtering, sorting and playback projection all run
 * inside composition under remember keys, so they are recomputed only when their inputs change.
 */
package it.rcs.corriere.feature.audio.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.R as DesignSystemR
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.audio.AudioFeedItemCallbacks
import it.rcs.corriere.core.designsystem.components.audio.AudioFeedListContent
import it.rcs.corriere.core.designsystem.components.editorial.placeholder.FeedShimmerPlaceholder
import it.rcs.corriere.core.designsystem.components.feedback.CorriereSnackbarHost
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPillData
import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.feed.audio.model.applyEpisodeFiltersToEntries
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.projectPlaybackStates
import it.rcs.corriere.core.domain.feed.audio.model.EpisodePlaybackState
import it.rcs.corriere.feature.audio.R
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowState
import it.rcs.corriere.feature.audio.feed.ui.AudioEpisodeFilterRow
import it.rcs.corriere.feature.audio.feed.ui.AudioFeedEmptyState
import it.rcs.corriere.feature.audio.feed.ui.AudioFeedFilteredEmptyState
import it.rcs.corriere.feature.audio.feed.ui.AudioFeedDetailTopBar

/**
 * Body stateless del feature audio. Renderizza:
 *
 * - **stack root** (`isAtRoot && !presentRootAsDetail`): niente Scaffold — il
 *   chrome viene fornito dal parent; lista e snackbar host vengono impilati
 *   via `Box`.
 * - **root come detail surface** (`presentRootAsDetail = true`) o qualunque
 *   livello spinto: `Scaffold` con [AudioFeedDetailTopBar] (il back invoca
 *   `onDetailBack` alla root, `OnBackClicked` negli altri livelli) + il body.
 *
 * La mappa `playbackStateById` viene derivata con [rememberPlaybackStateById].
 */
@Composable
internal fun AudioFeedContent(
    state: AudioFeedState,
    onEvent: (AudioFeedEvent) -> Unit,
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    headerSlot: @Composable () -> Unit = {},
    presentRootAsDetail: Boolean = false,
    onDetailBack: () -> Unit = {},
) {
    // Computed before the callbacks because the resulting map is both passed into them and used as
    // one of their remember keys, so a new map rebuilds the callbacks instance.
    val playbackStateById = rememberPlaybackStateById(state)
    // Built once per composition regardless of branch, so the same callbacks object serves the
    // root Box and the pushed surface alike.
    val callbacks = rememberAudioFeedItemCallbacks(
        onEvent = onEvent,
        savedIds = state.savedIds,
        playbackStateById = playbackStateById,
        playbackSnapshot = state.playbackSnapshot,
        seriesHeaderTargetId = state.seriesHeaderTargetId,
        leafHeader = state.leafHeader,
        showsEpisodeCount = state.currentLevel?.isPodcastSeries == true,
        // Forwards the follow-state snapshot into the item callbacks so the
        // `PodcastHeader` row can render the follow pill.
        podcastFollow = state.podcastFollow,
    )

    // Branch order matters: the presentRootAsDetail case must be tested before the plain isAtRoot
    // case, otherwise a root presented as detail would fall into the Box branch and lose its top
    // bar.
    when {
        // Root shown as detail uses state.detailTitle and the caller's onDetailBack, whereas
        // pushed levels use state.title and emit OnBackClicked.
        state.isAtRoot && presentRootAsDetail -> {
            AudioFeedPushedSurface(
                state = state,
                onEvent = onEvent,
                callbacks = callbacks,
                snackbarHostState = snackbarHostState,
                headerSlot = headerSlot,
                title = state.detailTitle,
                onBack = onDetailBack,
                modifier = modifier.testTag("audio_feed_root"),
            )
        }
        state.isAtRoot -> {
            // The snackbar host is declared after the body inside the Box, so it is drawn above
            // the list and anchored to the bottom edge.
            Box(modifier = modifier.testTag("audio_feed_root").fillMaxSize()) {
                AudioFeedBody(
                    state = state,
                    onEvent = onEvent,
                    callbacks = callbacks,
                    modifier = Modifier.fillMaxSize(),
                )
                // Here the snackbar host is placed manually because no Scaffold exists to provide
                // a snackbar slot.
                CorriereSnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .testTag("audio_feed_snackbar_host"),
                )
            }
        }
        else -> {
            // Pushed levels take their top bar title from state.title rather than detailTitle.
            val title = state.title
            // This local shadows the onDetailBack parameter, so on pushed levels back always emits
            // OnBackClicked; remembering on onEvent keeps the lambda identity stable across
            // recompositions.
            val onDetailBack = remember(onEvent) { { onEvent(AudioFeedEvent.OnBackClicked) } }
            AudioFeedPushedSurface(
                state = state,
                onEvent = onEvent,
                callbacks = callbacks,
                snackbarHostState = snackbarHostState,
                headerSlot = headerSlot,
                title = title,
                onBack = onDetailBack,
                modifier = modifier.testTag("audio_feed_root"),
            )
        }
    }
}

/**
 * Shared by the root-as-detail and pushed-level branches; the only differences between them are
 * the title and the back action passed in.
 */
@Composable
private fun AudioFeedPushedSurface(
    state: AudioFeedState,
    onEvent: (AudioFeedEvent) -> Unit,
    callbacks: AudioFeedItemCallbacks,
    snackbarHostState: SnackbarHostState,
    headerSlot: @Composable () -> Unit,
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Paints the theme background across the whole area behind the Scaffold and carries the
    // pushed-surface test tag.
    Surface(
        modifier = modifier
            .fillMaxSize()
            .testTag("audio_feed_pushed_surface"),
        color = MaterialTheme.colorScheme.background,
    ) {
        // Because content insets are zero, the padding handed to the content lambda reflects only
        // the Scaffold's own slots such as the top bar, not system bars.
        Scaffold(
            topBar = {
                AudioFeedDetailTopBar(title = title, onBack = onBack)
            },
            snackbarHost = {
                CorriereSnackbarHost(
                    hostState = snackbarHostState,
                    modifier = Modifier.testTag("audio_feed_snackbar_host"),
                )
            },
            // Inner Scaffold senza window insets su nessun lato.
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            ) {
                // headerSlot is only invoked on this surface; the stack-root Box branch never
                // renders it.
                headerSlot()
                AudioFeedBody(
                    state = state,
                    onEvent = onEvent,
                    callbacks = callbacks,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

/**
 * Picks one of four states; the first matching condition wins.
 */
@Composable
private fun AudioFeedBody(
    state: AudioFeedState,
    onEvent: (AudioFeedEvent) -> Unit,
    callbacks: AudioFeedItemCallbacks,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        when {
            // Loading takes precedence over an error: with empty entries, isInitialLoading true
            // and a non-null hardError, the shimmer is shown. Once entries exist, neither loading
            // nor a hard error hides the list.
            state.isInitialLoading && state.entries.isEmpty() -> {
                LoadingState()
            }
            // Retry is reported as OnRetry; the error UI appears only while there is nothing else
            // to show.
            state.hardError != null && state.entries.isEmpty() -> {
                HardErrorState(
                    error = state.hardError,
                    onRetry = { onEvent(AudioFeedEvent.OnRetry) },
                )
            }
            // Reached when entries are empty but the feed is neither loading initially nor in hard
            // error.
            state.entries.isEmpty() -> {
                // Niente lista da mostrare né errore bloccante: superficie vuota
                // che mantiene solo il gesto di pull-to-refresh.
                PullToRefreshBox(
                    isRefreshing = state.isRefreshing,
                    onRefresh = { onEvent(AudioFeedEvent.OnRefresh) },
                    modifier = Modifier.fillMaxSize(),
                ) {}
            }
            else -> {
                // entries is non-empty here, but the list works on renderableEntries, which can
                // still be empty and is handled there.
                AudioFeedListWithFilters(
                    state = state,
                    onEvent = onEvent,
                    callbacks = callbacks,
                )
            }
        }
    }
}

/**
 * Composable che mette i filtri episodio sopra la lista. Quando il filtro
 * corrente non produce risultati, un `PullToRefreshBox` mantiene comunque
 * disponibile il gesto di aggiornamento.
 */
@Composable
private fun AudioFeedListWithFilters(
    state: AudioFeedState,
    onEvent: (AudioFeedEvent) -> Unit,
    callbacks: AudioFeedItemCallbacks,
) {
    // Il "current level" indica se [AudioFeedListContent] sta caricando la
    // pagina successiva.
    val currentLevelEntry = state.currentLevel
    // Filtering and sorting run on renderableEntries and recompute only when one of these four
    // keys changes; the result is the exact list handed to AudioFeedListContent.
    val applied = remember(
        state.renderableEntries,
        state.playbackFilter,
        state.sortFilter,
        state.listeningById,
    ) {
        applyEpisodeFiltersToEntries(
            entries = state.renderableEntries,
            playbackFilter = state.playbackFilter,
            sortFilter = state.sortFilter,
            listeningById = state.listeningById,
        )
    }

    Column(modifier = Modifier.fillMaxSize()) {
        // The row is only a control surface: the active filters from state are applied above
        // whether or not the row is visible.
        if (state.showsEpisodeFilters) {
            AudioEpisodeFilterRow(
                activePlaybackFilter = state.playbackFilter,
                activeSortFilter = state.sortFilter,
                expandedCategory = state.expandedFilterCategory,
                onChipTap = remember(onEvent) {
                    { category -> onEvent(AudioFeedEvent.OnOpenFilterDropdown(category)) }
                },
                onDropdownDismiss = remember(onEvent) {
                    { onEvent(AudioFeedEvent.OnCloseFilterDropdown) }
                },
                onFilterSelected = remember(onEvent) {
                    { filter -> onEvent(AudioFeedEvent.OnApplyEpisodeFilter(filter)) }
                },
                onFilterCleared = remember(onEvent) {
                    { category -> onEvent(AudioFeedEvent.OnClearEpisodeFilter(category)) }
                },
            )
        }

        // Two different empty cases share this wrapper. For example, with 5 renderable entries and
        // a playback filter matching none of them, applied is empty but renderableEntries is not,
        // so the filtered-empty state with its clear-all action is shown.
        if (applied.isEmpty()) {
            // Nel ramo vuoto `AudioFeedListContent` non viene renderizzato,
            // quindi il wrapper di refresh è fornito qui.
            PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = remember(onEvent) { { onEvent(AudioFeedEvent.OnRefresh) } },
                modifier = Modifier.fillMaxSize(),
            ) {
                // Checking renderableEntries rather than applied separates "nothing to show at
                // all" from "filters removed everything".
                when {
                    state.renderableEntries.isEmpty() -> {
                        AudioFeedEmptyState(
                            modifier = Modifier.fillMaxSize().pageColumnPadding(),
                        )
                    }
                    else -> {
                        // Offers clearing every episode filter at once through
                        // OnClearAllEpisodeFilters.
                        AudioFeedFilteredEmptyState(
                            onClearAllFilters = remember(onEvent) {
                                { onEvent(AudioFeedEvent.OnClearAllEpisodeFilters) }
                            },
                            modifier = Modifier.fillMaxSize().pageColumnPadding(),
                        )
                    }
                }
            }
        } else {
            // Both lambdas are remembered on onEvent so AudioFeedListContent receives stable
            // references and does not recompose just because this function did.
            val onRefresh = remember(onEvent) { { onEvent(AudioFeedEvent.OnRefresh) } }
            val onLoadNextPage = remember(onEvent) { { onEvent(AudioFeedEvent.OnLoadNextPage) } }
            // isLoadingNextPage is false when currentLevel is null, since the comparison uses ==
            // true.
            AudioFeedListContent(
                entries = applied,
                isRefreshing = state.isRefreshing,
                onRefresh = onRefresh,
                callbacks = callbacks,
                modifier = Modifier.fillMaxSize(),
                onLoadMore = onLoadNextPage,
                isLoadingNextPage = currentLevelEntry?.isLoadingNextPage == true,
            )
        }
    }
}

// -----------------------------------------------------------------------------
// Sub-helpers
// -----------------------------------------------------------------------------

/**
 * Fabbrica memoizzata dell'istanza [AudioFeedItemCallbacks]. Snapshot di
 * playback e stato follow sono letti via `rememberUpdatedState`, così i loro
 * aggiornamenti non ricreano l'istanza.
 */
@Composable
private fun rememberAudioFeedItemCallbacks(
    onEvent: (AudioFeedEvent) -> Unit,
    savedIds: Set<String>,
    playbackStateById: Map<String, EpisodePlaybackState>,
    playbackSnapshot: AudioPlaybackSnapshot,
    seriesHeaderTargetId: String?,
    leafHeader: AudioFeedEntry.PodcastHeader?,
    showsEpisodeCount: Boolean,
    podcastFollow: PodcastFollowState?,
): AudioFeedItemCallbacks {
    // Resolved during composition and listed among the remember keys, so a different resolved
    // template rebuilds the callbacks; remainingLabelFormat later fills it with String.format
    // using the progress value.
    val continueListeningRemainingTemplate = stringResource(
        DesignSystemR.string.ds_audio_continue_listening_remaining,
    )

    // Callback lambdas read liveSnapshot.value when invoked, so play-state checks see the newest
    // snapshot even though the callbacks instance is reused.
    val liveSnapshot = rememberUpdatedState(playbackSnapshot)
    // Projection of the domain follow state into the DS data class expected by
    // the composable. `null` keeps the row pill-less. `rememberUpdatedState`
    // avoids invalidating the memoised callbacks just because a follow toggle
    // flipped.
    val livePodcastFollow = rememberUpdatedState(
        podcastFollow?.let {
            PodcastFollowPillData(
                isFollowed = it.isFollowed,
                podcastTitle = it.seriesTitle,
            )
        },
    )
    // Values captured directly by lambdas (savedIds, leafHeader, seriesHeaderTargetId,
    // showsEpisodeCount, playbackStateById, the template) must be keys, or the lambdas would keep
    // stale copies. isSeriesPlaying ignores its argument and only compares the snapshot's current
    // item with seriesHeaderTargetId, returning false when that id is null.
    return remember(onEvent, savedIds, playbackStateById, continueListeningRemainingTemplate, seriesHeaderTargetId, leafHeader, showsEpisodeCount) {
        AudioFeedItemCallbacks(
            onHeaderSeeAllClick = { headerId -> onEvent(AudioFeedEvent.OnHeaderSeeAllClicked(headerId)) },
            onChildClick = { entryId, folderId ->
                onEvent(AudioFeedEvent.OnEntryChildClicked(entryId, folderId))
            },
            onPlayClick = { episodeId ->
                onEvent(AudioFeedEvent.OnPlayClicked(episodeId))
            },
            onChildPlayClick = { entryId, childId ->
                onEvent(AudioFeedEvent.OnChildPlayClicked(entryId, childId))
            },
            onShareClick = { episodeId -> onEvent(AudioFeedEvent.OnShareClicked(episodeId)) },
            // Follow pill: projected state + toggle callback.
            podcastFollow = { livePodcastFollow.value },
            onPodcastFollowClick = { onEvent(AudioFeedEvent.PodcastFollowTapped) },
            onSaveClick = { episodeId -> onEvent(AudioFeedEvent.OnSaveClicked(episodeId)) },
            onMoreClick = { episodeId -> onEvent(AudioFeedEvent.OnMoreClicked(episodeId)) },
            onChildShareClick = { entryId, childId -> onEvent(AudioFeedEvent.OnChildShareClicked(entryId, childId)) },
            onChildToggleSaveClick = { entryId, childId ->
                onEvent(AudioFeedEvent.OnChildToggleSaveClicked(entryId, childId))
            },
            isSavedForId = { episodeId -> savedIds.contains(episodeId) },
            isPlayingForId = { episodeId ->
                val currentLeaf = leafHeader
                val progress = liveSnapshot.value
                progress.isPlaying && progress.isLoaded(
                    itemId = episodeId,
                    mediaUrl = if (currentLeaf != null && currentLeaf.id == episodeId) {
                        // A media URL is passed only when the queried id is the leaf header
                        // itself. For example, with leafHeader id "a", asking about "a" passes its
                        // streaming URL (possibly null), while asking about "b" passes null.
                        currentLeaf.streamingData?.mediaUrl
                    } else {
                        // Every other episode is checked by item id alone.
                        null
                    },
                )
            },
            isSeriesPlaying = { _ ->
                val progress = liveSnapshot.value
                seriesHeaderTargetId != null && progress.isPlaying &&
                    progress.currentItemId == seriesHeaderTargetId
            },
            playbackStateById = playbackStateById,
            remainingLabelFormat = { progress ->
                String.format(continueListeningRemainingTemplate, progress)
            },
            showsEpisodeCount = showsEpisodeCount,
        )
    }
}

/**
 * Projects the screen state's listening map onto the renderable entries
 * through the domain mapper, recomputing only when either input changes.
 */
@Composable
private fun rememberPlaybackStateById(state: AudioFeedState): Map<String, EpisodePlaybackState> {
    // Uses the same two inputs as the filter step; a changed map also changes a remember key of
    // the item callbacks.
    return remember(state.listeningById, state.renderableEntries) {
        projectPlaybackStates(
            entries = state.renderableEntries,
            listeningById = state.listeningById,
        )
    }
}

/**
 * Full-size loading placeholder based on [FeedShimmerPlaceholder].
 */
@Composable
private fun LoadingState(modifier: Modifier = Modifier) {
    // The test tag lets UI tests detect the initial-loading state.
    FeedShimmerPlaceholder(
        modifier = modifier
            .fillMaxSize()
            .testTag("audio_feed_loading"),
    )
}

/**
 * Fills the available space and turns the error kind into localized texts plus a retry action.
 */
@Composable
private fun HardErrorState(
    error: AudioFeedHardError,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The pair's first value is the title resource and the second the message resource, matching
    // the order built in titleAndMessage.
    val (titleRes, messageRes) = error.titleAndMessage()
    CorriereErrorState(
        title = stringResource(titleRes),
        description = stringResource(messageRes),
        actionLabel = stringResource(R.string.audio_feed_hard_error_action_retry),
        onAction = onRetry,
        modifier = modifier.fillMaxSize().pageColumnPadding()
            .testTag("audio_feed_hard_error"),
    )
}

/**
 * Each of the two handled error kinds yields a pair of string resource ids, first the title and
 * then the message.
 */
private fun AudioFeedHardError.titleAndMessage(): Pair<Int, Int> = when (this) {
    AudioFeedHardError.NetworkUnavailable -> R.string.audio_feed_hard_error_network_title to
        R.string.audio_feed_hard_error_network_message
    AudioFeedHardError.Generic -> R.string.audio_feed_hard_error_generic_title to
        R.string.audio_feed_hard_error_generic_message
}
