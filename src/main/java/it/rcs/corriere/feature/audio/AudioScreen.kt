/*
 * Builds the audio landing screen by joining the main AudioViewModel and the AudioSearchViewModel
 * and handing their state and callbacks to AudioContent. Each view model gets an Initialize event
 * once per instance, and a matching event when the screen leaves composition: a hidden-landing
 * event for the main model and SurfaceLeft for search. Search state is reduced to an
 * AudioSearchLayout, which only emits when it differs from the last one. rememberAudioSearchUi
 * then turns that layout into the AudioSearchUi slots that AudioContent renders.
 * Landing-visibility events from both the live callback and the dispose path carry the same
 * per-mount id.
 */
package it.rcs.corriere.feature.audio

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.navigation.LocalDestinationVisitKey
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.feature.audio.feed.AudioPlayTrackingContext
import it.rcs.corriere.feature.audio.feed.AudioRemoteQueuePlayRequest
import it.rcs.corriere.feature.audio.search.AudioSearchEffectsHost
import it.rcs.corriere.feature.audio.search.AudioSearchEvent
import it.rcs.corriere.feature.audio.search.AudioSearchLandingBar
import it.rcs.corriere.feature.audio.search.AudioSearchRecentsScreen
import it.rcs.corriere.feature.audio.search.AudioSearchResultsScreen
import it.rcs.corriere.feature.audio.search.AudioSearchViewModel
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import org.koin.androidx.compose.koinViewModel

/**
 * Both view models default to Koin-provided instances, so callers only pass them in tests or to
 * share an instance; every navigation and playback callback defaults to a no-op.
 */
@Composable
internal fun AudioScreen(
    onNavigateToSettings: () -> Unit,
    headerSlot: @Composable () -> Unit = {},
    modifier: Modifier = Modifier,
    viewModel: AudioViewModel = koinViewModel(),
    onNavigateToStandaloneAuth: () -> Unit = {},
    onNavigateToStandaloneRegister: () -> Unit = {},
    onOpenNotificationSettings: () -> Unit = {},
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit = {},
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit = { _, _, _ -> },
    onPlayAudioItem: (PlayableAudioContent) -> Unit = {},
    openSeriesUrl: Flow<String> = emptyFlow(),
    onSeriesOpened: () -> Unit = {},
    openPlaylist: Flow<Unit> = emptyFlow(),
    onPlaylistOpened: () -> Unit = {},
    onTogglePlayPause: (String) -> Unit = {},
    searchViewModel: AudioSearchViewModel = koinViewModel(),
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit = {},
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so state
    // updates pause when the screen is in the background.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val currentVisitKey = LocalDestinationVisitKey.current
    // Wrapping the visit key in rememberUpdatedState lets the visibility lambda below read the key
    // current at call time instead of the one captured when the lambda was created.
    val currentVisitKeyState = rememberUpdatedState(currentVisitKey)
    // Generated once per entry into composition and kept across recompositions; it is sent as
    // mountId in both the live and the dispose-time visibility events, so the two can be matched
    // to the same mount.
    val screenInstanceId = remember { UUID.randomUUID().toString() }
    // Keyed on the view model, so Initialize is sent once per view model instance, not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(AudioEvent.Initialize)
    }
    LandingHiddenOnDisposeEffect(viewModel = viewModel, mountId = screenInstanceId)
    // Search is initialised here and, in the DisposableEffect below, told SurfaceLeft when the
    // screen leaves composition or searchViewModel is replaced.
    LaunchedEffect(searchViewModel) {
        searchViewModel.onEvent(AudioSearchEvent.Initialize)
    }
    DisposableEffect(searchViewModel) {
        onDispose { searchViewModel.onEvent(AudioSearchEvent.SurfaceLeft) }
    }

    // The mapped flow is remembered per searchViewModel so recomposition does not rebuild it;
    // distinctUntilChanged drops search-state changes whose layout equals the previous one.
    val audioSearchLayoutFlow = remember(searchViewModel) {
        searchViewModel.state.map { AudioSearchLayout.of(it) }.distinctUntilChanged()
    }
    // Seeding with the layout of the current state value means the first frame already reflects
    // search state instead of waiting for the first emission.
    val audioSearchLayout by audioSearchLayoutFlow.collectAsStateWithLifecycle(
        initialValue = AudioSearchLayout.of(searchViewModel.state.value),
    )

    val search = rememberAudioSearchUi(searchViewModel = searchViewModel, layout = audioSearchLayout)
    AudioSearchEffectsHost(
        viewModel = searchViewModel,
        onPlayAudioItem = onPlayAudioItem,
        onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
        onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
        onShowCtaSnackbar = onShowCtaSnackbar,
    )

    // Pill and profile actions are turned into AudioEvents; a profile click sends ProfileClicked
    // before calling onNavigateToSettings.
    AudioContent(
        state = state,
        headerSlot = headerSlot,
        onPillSelected = { pillId -> viewModel.onEvent(AudioEvent.SelectPill(pillId)) },
        onSelectFirstNonVirtualPill = { viewModel.onEvent(AudioEvent.SelectFirstNonVirtualPill) },
        onProfileClick = {
            viewModel.onEvent(AudioEvent.ProfileClicked)
            onNavigateToSettings()
        },
        modifier = modifier,
        onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
        onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
        onOpenNotificationSettings = onOpenNotificationSettings,
        onShowCtaSnackbar = onShowCtaSnackbar,
        onPlayAudioEntry = onPlayAudioEntry,
        onPlayAudioItem = onPlayAudioItem,
        openSeriesUrl = openSeriesUrl,
        onSeriesOpened = onSeriesOpened,
        openPlaylist = openPlaylist,
        onPlaylistOpened = onPlaylistOpened,
        onTogglePlayPause = onTogglePlayPause,
        searchUi = search,
        onLandingVisibilityChanged = { isVisible ->
            viewModel.onEvent(
                AudioEvent.OnLandingVisibilityChanged(
                    isVisible = isVisible,
                    visitKey = currentVisitKeyState.value,
                    mountId = screenInstanceId,
                ),
            )
        },
        onPillFeedRootLoaded = { pillId, series ->
            viewModel.onEvent(AudioEvent.OnPillFeedRootLoaded(pillId, series))
        },
        onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
    )
}

/**
 * Reports the landing as not visible to the view model being left, taking the destination visit
 * key and the isSameVisit flag from what SurfaceHiddenOnDisposeEffect passes in.
 */
@Composable
private fun LandingHiddenOnDisposeEffect(viewModel: AudioViewModel, mountId: String) {
    SurfaceHiddenOnDisposeEffect(viewModel, true) { leavingViewModel, isForcedHidden, destinationVisitKey ->
        leavingViewModel.onEvent(
            AudioEvent.OnLandingVisibilityChanged(
                isVisible = false,
                isSameVisit = isForcedHidden,
                visitKey = destinationVisitKey,
                mountId = mountId,
            ),
        )
    }
}

/**
 * Costruisce la [AudioSearchUi] dal layout corrente; le slot composable sono
 * ricordate per `searchViewModel`, il risultato per slot e layout.
 */
@Composable
private fun rememberAudioSearchUi(
    searchViewModel: AudioSearchViewModel,
    layout: AudioSearchLayout,
): AudioSearchUi {
    // The three slots all bind the same searchViewModel; the results and recents slots take their
    // modifier from the caller, while the search bar fixes its own padding and test tag.
    val searchLandingBar: @Composable () -> Unit = {
        AudioSearchLandingBar(
            viewModel = searchViewModel,
            modifier = Modifier.padding(Spacing.md).testTag("audio_search_bar"),
        )
    }
    val searchResultsScreen: @Composable (Modifier) -> Unit = { resultsModifier ->
        AudioSearchResultsScreen(
            viewModel = searchViewModel,
            modifier = resultsModifier,
        )
    }
    val searchRecentsScreen: @Composable (Modifier) -> Unit = { recentsModifier ->
        AudioSearchRecentsScreen(
            viewModel = searchViewModel,
            modifier = recentsModifier,
        )
    }
    // Closing an opened leaf is routed to the search view model as LeafClosed.
    val onCloseOpenedSearchLeaf = {
        searchViewModel.onEvent(AudioSearchEvent.LeafClosed)
    }
    // The AudioSearchUi is rebuilt only when the layout or one of the slot or callback references
    // changes.
    return remember(
        searchLandingBar,
        searchResultsScreen,
        searchRecentsScreen,
        onCloseOpenedSearchLeaf,
        layout,
    ) {
        // When search is disabled, AudioSearchUi.None is returned whatever the other layout flags
        // say.
        if (!layout.isSearchEnabled) {
            AudioSearchUi.None
        } else {
            // Each active flag and the opened leaf are copied straight from the layout, so a
            // layout with isResultsActive true and isRecentsActive false gives a UI that shows the
            // results slot but not the recents one.
            AudioSearchUi(
                isResultsActive = layout.isResultsActive,
                searchBarSlot = searchLandingBar,
                resultsSlot = searchResultsScreen,
                isRecentsActive = layout.isRecentsActive,
                recentsSlot = searchRecentsScreen,
                openedLeaf = layout.openedLeaf,
                onLeafClosed = onCloseOpenedSearchLeaf,
                isSearchInputActive = layout.isInputActive,
            )
        }
    }
}
