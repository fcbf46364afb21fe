/*
 * Composes an audio section as a Scaffold whose body is picked each recomposition from local
 * state. That state is a pushed episode, a playlist flag, whether the feed sits at its root level,
 * and whether that level has been reported. AudioContent forwards everything to
 * AudioContentLayout. That function collects two one-shot flows (openSeriesUrl, openPlaylist) and
 * takes callbacks from child screens, and these write that state. A priority `when` then chooses
 * between a pushed leaf, the playlist, a search leaf, a drilled-in feed and the root body. The
 * root body holds a header, a search bar and either the search slots or the pill bar with the
 * selected pill's content. Search results and the landing body keep their saveable state in one
 * holder under separate keys, and the results entry is removed once results become inactive.
 */
package it.rcs.corriere.feature.audio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R as DesignSystemR
import it.rcs.corriere.core.designsystem.atoms.CorriereProfileActionIcon
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.designsystem.layout.column.pageColumnPadding
import it.rcs.corriere.core.designsystem.molecules.AudioPillBar
import it.rcs.corriere.core.designsystem.molecules.AudioPillUi
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage
import it.rcs.corriere.feature.audio.feed.AudioFeedScreen
import it.rcs.corriere.feature.audio.feed.AudioPlayTrackingContext
import it.rcs.corriere.feature.audio.feed.AudioRemoteQueuePlayRequest
import it.rcs.corriere.feature.audio.model.AudioPillModel
import it.rcs.corriere.feature.audio.mycontents.MyContentsScreen
import it.rcs.corriere.feature.audio.playlist.AudioPlaylistScreen
import it.rcs.corriere.feature.audio.ui.AudioBodyPlaceholder

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * Forwards every argument unchanged to AudioContentLayout and leaves initialFeedIsAtRoot at its
 * default of true, so callers of this entry point always start with the feed at its root level.
 */
@Composable
fun AudioContent(
    state: AudioState,
    headerSlot: @Composable () -> Unit,
    onPillSelected: (Int) -> Unit,
    onSelectFirstNonVirtualPill: () -> Unit,
    onProfileClick: () -> Unit,
    modifier: Modifier = Modifier,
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
    searchUi: AudioSearchUi = AudioSearchUi.None,
    onLandingVisibilityChanged: (Boolean) -> Unit = {},
    onPillFeedRootLoaded: (pillId: String, AudioTrackedPage.Series?) -> Unit = { _, _ -> },
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit = {},
) {
    AudioContentLayout(
        state = state,
        headerSlot = headerSlot,
        onPillSelected = onPillSelected,
        onSelectFirstNonVirtualPill = onSelectFirstNonVirtualPill,
        onProfileClick = onProfileClick,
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
        searchUi = searchUi,
        onLandingVisibilityChanged = onLandingVisibilityChanged,
        onPillFeedRootLoaded = onPillFeedRootLoaded,
        onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
    )
}

/**
 * initialFeedIsAtRoot only seeds the remembered feedIsAtRoot on first composition; because that
 * remember has no key, a later change to the argument is ignored.
 */
@Composable
fun AudioContentLayout(
    state: AudioState,
    headerSlot: @Composable () -> Unit,
    onPillSelected: (Int) -> Unit,
    onSelectFirstNonVirtualPill: () -> Unit,
    onProfileClick: () -> Unit,
    modifier: Modifier = Modifier,
    initialFeedIsAtRoot: Boolean = true,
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
    searchUi: AudioSearchUi = AudioSearchUi.None,
    onLandingVisibilityChanged: (Boolean) -> Unit = {},
    onPillFeedRootLoaded: (pillId: String, AudioTrackedPage.Series?) -> Unit = { _, _ -> },
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit = {},
) {
    // Whether the mounted feed is at its root level.
    var feedIsAtRoot by remember { mutableStateOf(initialFeedIsAtRoot) }
    // Set once a feed has reported its level, or when the active pill has no feed body.
    var feedLevelReported by remember { mutableStateOf(false) }

    // Episode pushed over the landing; null while the landing or feed is shown.
    var savedContentsPushedEpisode by remember { mutableStateOf<SavedContentsPushedEpisode?>(null) }
    // Derived on every recomposition and read in three places: the top bar check, the
    // landing-covered check, and the first branch of the body `when`.
    val hasPushedEpisode = savedContentsPushedEpisode != null

    // Whether the playlist page is shown over the landing.
    var showPlaylist by remember { mutableStateOf(false) }

    // Passed to both the drilled-in body and the root feed. A report of false moves the body to
    // AudioFeedPushedBody (unless search is active), and a report of true moves it back to the
    // root body; either report marks the level as reported.
    val onFeedLevelChanged: (Boolean) -> Unit = { atRoot ->
        feedIsAtRoot = atRoot
        feedLevelReported = true
    }

    // A pill without a feed body never reports a level, so mark it as reported here.
    val activePillWithoutFeedBody = isActivePillWithoutFeedBody(state)
    // Keyed on the boolean, so it reruns only when the value flips. Nothing in this function ever
    // sets feedLevelReported back to false, so once it is true it stays true for the life of this
    // composition.
    LaunchedEffect(activePillWithoutFeedBody) {
        if (activePillWithoutFeedBody) feedLevelReported = true
    }

    // The collectors below keep running across recompositions; reading onLeafClosed through
    // updated state lets them call the latest searchUi callback without restarting.
    val closeSearchLeaf by rememberUpdatedState(searchUi.onLeafClosed)

    // The landing counts as covered by a pushed episode, the playlist or a covering search. That
    // result is combined with the reported feed level to decide the visibility sent to
    // onLandingVisibilityChanged.
    val landingCovered = isLandingCovered(hasPushedEpisode, showPlaylist, isSearchCoveringLanding(searchUi))
    LandingVisibilityEffect(
        isLandingVisible(state, feedLevelReported, feedIsAtRoot, landingCovered),
        onLandingVisibilityChanged,
    )

    // Consume the one-shot "open this series" requests.
    LaunchedEffect(openSeriesUrl) {
        // collect suspends for as long as the effect lives, and passing a different Flow instance
        // cancels this collector and starts a new one. Each URL closes any search leaf, then hides
        // the playlist, then pushes it as a non-detail leaf with an empty title, then acknowledges
        // the request.
        openSeriesUrl.collect { url ->
            closeSearchLeaf()
            // The pushed episode already outranks the playlist in the body `when`. Clearing the
            // flag here means that closing the pushed series returns to the landing rather than
            // reopening the playlist underneath.
            showPlaylist = false
            savedContentsPushedEpisode = SavedContentsPushedEpisode(url, "", presentAsDetail = false)
            onSeriesOpened()
        }
    }

    // Consume the one-shot "open the playlist page" requests.
    LaunchedEffect(openPlaylist) {
        openPlaylist.collect {
            // The pushed episode must be cleared first, because it outranks showPlaylist in the
            // body `when` and would otherwise keep hiding the playlist.
            savedContentsPushedEpisode = null
            closeSearchLeaf()
            // Resets the feed to root so that closing the playlist lands on the root body instead
            // of a drilled-in feed.
            feedIsAtRoot = true
            showPlaylist = true
        }
    }

    // Fires on each false-to-true transition, whether from the flow above or from My Contents. If
    // showPlaylist is already true when another open request arrives, the key does not change and
    // onPlaylistOpened is not called again.
    LaunchedEffect(showPlaylist) { if (showPlaylist) onPlaylistOpened() }

    // Drop the saved search results state once the results are no longer shown.
    val bodySaveableStateHolder = rememberSaveableStateHolder()
    // The key must match the one used in AudioRootBodySwitch. Removing it means the next time
    // results open they start from fresh saveable state; the landing-body entry is never removed
    // here.
    LaunchedEffect(searchUi.isResultsActive) {
        if (!searchUi.isResultsActive) {
            bodySaveableStateHolder.removeState("audio_search_results")
        }
    }
    // WindowInsets(0) leaves innerPadding holding only the space taken by the top bar, so the
    // system insets are not applied by this Scaffold.
    Scaffold(
        modifier = modifier.testTag("audio_screen_root"),
        topBar = {
            if (isAudioRootTopBarVisible(feedIsAtRoot, searchUi, hasPushedEpisode, showPlaylist)) {
                // The bar is shown only when isAudioRootTopBarVisible allows it for the current
                // feed level, search state, pushed episode and playlist flag.
                AudioTopBar(isLoggedIn = state.isLoggedIn, onProfileClick = onProfileClick)
            }
        },
        contentWindowInsets = WindowInsets(0),
    ) { innerPadding ->
        val rootPadding = Modifier.fillMaxSize().padding(innerPadding)
        val openedLeaf = searchUi.openedLeaf
        // Branch order is the priority: pushed episode, then playlist, then search leaf, then
        // drilled-in feed, then root body. For example, a pushed episode set while showPlaylist is
        // true still shows the episode.
        when {
            hasPushedEpisode -> {
                // A delegated var cannot be smart-cast, so it is read again. If it is already
                // null, the lambda returns and the body renders nothing for this pass.
                val pushedEpisode = savedContentsPushedEpisode ?: return@Scaffold
                // Closing clears the pushed episode, which lets the next branch in priority order
                // take the body.
                AudioPushedLeaf(
                    pushedEpisode.jsonUrl,
                    pushedEpisode.title,
                    pushedEpisode.presentAsDetail,
                    { savedContentsPushedEpisode = null },
                    false,
                    headerSlot,
                    onNavigateToStandaloneAuth,
                    onNavigateToStandaloneRegister,
                    onOpenNotificationSettings,
                    onShowCtaSnackbar,
                    onPlayAudioEntry,
                    onTogglePlayPause,
                    onPlayAudioRemoteQueue,
                    pushedEpisode.landingKey,
                    rootPadding,
                )
            }
            showPlaylist -> {
                // Back hides the playlist. Opening an item pushes it as a detail leaf, with a null
                // title becoming empty. The fourth callback leaves the playlist, closes any search
                // leaf and selects the first non-virtual pill, in that order.
                AudioPlaylistScreen(
                    { showPlaylist = false },
                    { jsonUrl, title -> savedContentsPushedEpisode = SavedContentsPushedEpisode(jsonUrl, title.orEmpty(), presentAsDetail = true) },
                    onShowCtaSnackbar,
                    {
                        showPlaylist = false
                        closeSearchLeaf()
                        onSelectFirstNonVirtualPill()
                    },
                    rootPadding,
                    onPlayAudioItem,
                )
            }
            openedLeaf != null -> {
                // Same leaf as the pushed-episode branch, but it is always presented as detail, is
                // closed through searchUi.onLeafClosed, and passes true where that branch passes
                // false.
                AudioPushedLeaf(
                    openedLeaf.leafUrl,
                    openedLeaf.title,
                    true,
                    searchUi.onLeafClosed,
                    true,
                    headerSlot,
                    onNavigateToStandaloneAuth,
                    onNavigateToStandaloneRegister,
                    onOpenNotificationSettings,
                    onShowCtaSnackbar,
                    onPlayAudioEntry,
                    onTogglePlayPause,
                    onPlayAudioRemoteQueue,
                    openedLeaf.landingKey,
                    rootPadding,
                )
            }
            // A drilled-in feed takes the whole body, unless search is active.
            !feedIsAtRoot && !searchUi.isSearchSurfaceActive() -> {
                // Shown only after a feed reported a non-root level. When that feed reports root
                // again, onFeedLevelChanged flips feedIsAtRoot and the root body returns.
                AudioFeedPushedBody(
                    state = state,
                    headerSlot = headerSlot,
                    onFeedLevelChange = onFeedLevelChanged,
                    modifier = rootPadding,
                    onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
                    onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
                    onOpenNotificationSettings = onOpenNotificationSettings,
                    onShowCtaSnackbar = onShowCtaSnackbar,
                    onPlayAudioEntry = onPlayAudioEntry,
                    onTogglePlayPause = onTogglePlayPause,
                    onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
                )
            }
            else -> {
                // The landing content is handed to AudioRootBodySwitch as a lambda, so it composes
                // only when neither search recents nor search results are active.
                AudioRootBody(
                    headerSlot = headerSlot,
                    searchBarSlot = searchUi.searchBarSlot,
                    modifier = rootPadding,
                ) { rootBody ->
                    AudioRootBodySwitch(
                        searchUi = searchUi,
                        searchStateHolder = bodySaveableStateHolder,
                        modifier = rootBody,
                    ) { rootContentModifier ->
                        AudioBodyColumn(
                            state = state,
                            headerSlot = headerSlot,
                            onPillSelected = onPillSelected,
                            onSelectFirstNonVirtualPill = onSelectFirstNonVirtualPill,
                            onFeedLevelChange = onFeedLevelChanged,
                            onPillFeedRootLoaded = onPillFeedRootLoaded,
                            onOpenEpisodeLeaf = { jsonUrl, title -> savedContentsPushedEpisode = SavedContentsPushedEpisode(jsonUrl, title.orEmpty(), presentAsDetail = true) },
                            modifier = rootContentModifier,
                            onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
                            onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
                            onOpenNotificationSettings = onOpenNotificationSettings,
                            onShowCtaSnackbar = onShowCtaSnackbar,
                            onNavigateToAudioPlaylist = { showPlaylist = true },
                            onPlayAudioEntry = onPlayAudioEntry,
                            onPlayAudioItem = onPlayAudioItem,
                            onTogglePlayPause = onTogglePlayPause,
                            onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AudioTopBar(
    isLoggedIn: Boolean,
    onProfileClick: () -> Unit,
) {
    // Shows the logo and a profile action reflecting the login state, with the divider turned off.
    CorriereTopBar(
        logoPainter = painterResource(DesignSystemR.drawable.corriere_standard_logo),
        logoContentDescription = stringResource(R.string.audio_topbar_logo_content_description),
        actions = {
            CorriereProfileActionIcon(
                isLoggedIn,
                onProfileClick,
                stringResource(R.string.audio_topbar_profile_content_description),
                Modifier.testTag("audio_topbar_profile"),
            )
        },
        showDivider = false,
    )
}

/**
 * Shows the pill bar above the selected pill's body; that body takes all the remaining height
 * through weight(1f).
 */
@Composable
private fun AudioBodyColumn(
    state: AudioState,
    headerSlot: @Composable () -> Unit,
    onPillSelected: (Int) -> Unit,
    onSelectFirstNonVirtualPill: () -> Unit,
    onFeedLevelChange: (Boolean) -> Unit,
    onPillFeedRootLoaded: (pillId: String, AudioTrackedPage.Series?) -> Unit,
    onOpenEpisodeLeaf: (jsonUrl: String, title: String) -> Unit,
    modifier: Modifier = Modifier,
    onNavigateToStandaloneAuth: () -> Unit = {},
    onNavigateToStandaloneRegister: () -> Unit = {},
    onOpenNotificationSettings: () -> Unit = {},
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit = {},
    onNavigateToAudioPlaylist: () -> Unit = {},
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit = { _, _, _ -> },
    onPlayAudioItem: (PlayableAudioContent) -> Unit = {},
    onTogglePlayPause: (String) -> Unit = {},
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit = {},
) {
    // An out-of-range selection yields null and falls through to the placeholder.
    val selectedPill = state.pills.getOrNull(state.selectedPillIndex)
    Column(modifier = modifier) {
        // Bar items are recomputed only when the pills change.
        val pillUi = remember(state.pills) {
            // Keeps only id and label for the bar; other pill fields do not affect it and do not
            // trigger a rebuild.
            state.pills.map { AudioPillUi(it.id, it.label) }
        }
        AudioPillBar(
            pills = pillUi,
            selectedIndex = state.selectedPillIndex,
            onPillSelected = onPillSelected,
            contentDescription = stringResource(R.string.audio_pill_bar_content_description),
        )

        // With no selected pill the label falls back to an empty string for the placeholder.
        val selectedLabel = selectedPill?.label.orEmpty()
        when {
            selectedPill == null ->
                AudioBodyPlaceholder(selectedLabel, Modifier.weight(1f).pageColumnPadding())

            // The saved-contents check comes before the feed URL check, so a saved-contents pill
            // shows My Contents even if it also carries a feed URL.
            selectedPill.isSavedContents -> MyContentsScreen(
                onSelectFirstNonVirtualPill,
                onOpenEpisodeLeaf,
                Modifier.weight(1f),
                onShowCtaSnackbar,
                onNavigateToAudioPlaylist,
                onNavigateToStandaloneAuth,
                onNavigateToStandaloneRegister,
                onPlayAudioItem,
                onTogglePlayPause,
            )

            // A null or blank URL falls through to the placeholder. For example, "  " becomes "  "
            // after orEmpty, fails isNotBlank, and the placeholder is shown.
            selectedPill.feedUrl.orEmpty().isNotBlank() -> {
                // Passes an identity lambda where AudioFeedPushedBody passes its negation. The
                // root-loaded callback binds the selected pill's id, so the caller learns which
                // pill the series belongs to.
                AudioFeedScreen(
                    selectedPill.feedUrl.orEmpty(),
                    selectedLabel,
                    false,
                    false,
                    Modifier.weight(1f),
                    { it },
                    headerSlot,
                    onFeedLevelChange,
                    { series -> onPillFeedRootLoaded(selectedPill.id, series) },
                    onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
                    onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
                    onOpenNotificationSettings = onOpenNotificationSettings,
                    onShowCtaSnackbar = onShowCtaSnackbar,
                    onPlayAudioEntry = onPlayAudioEntry,
                    onTogglePlayPause = onTogglePlayPause,
                    onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
                )
            }

            else ->
                AudioBodyPlaceholder(selectedLabel, Modifier.weight(1f).pageColumnPadding())
        }
    }
}

/**
 * Root body content: search recents, search results (kept under a saveable key)
 * or the landing body.
 */
@Composable
private fun AudioRootBodySwitch(
    searchUi: AudioSearchUi,
    searchStateHolder: SaveableStateHolder,
    modifier: Modifier,
    landingBody: @Composable (Modifier) -> Unit,
) {
    // Recents are checked before results, so if both flags are true the recents slot is shown.
    when {
        searchUi.isRecentsActive -> searchUi.recentsSlot(modifier)

        // Results and landing body live under different keys, so each keeps its rememberSaveable
        // state while the other is on screen. The recents slot gets no entry in the holder.
        searchUi.isResultsActive -> searchStateHolder.SaveableStateProvider("audio_search_results") {
            searchUi.resultsSlot(modifier)
        }

        else -> searchStateHolder.SaveableStateProvider("audio_landing_body") {
            landingBody(modifier)
        }
    }
}

@Composable
private fun AudioRootBody(
    headerSlot: @Composable () -> Unit,
    searchBarSlot: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    body: @Composable (Modifier) -> Unit,
) {
    // The header and the search bar take their own height, and the body gets the remaining space
    // through weight(1f) at full width.
    Column(modifier = modifier) {
        headerSlot()
        searchBarSlot()
        body(Modifier.weight(1f).fillMaxWidth())
    }
}

/**
 * Drilled-in feed body of the selected pill; renders nothing when no pill is selected
 * or the pill has no feed URL.
 */
@Composable
private fun AudioFeedPushedBody(
    state: AudioState,
    headerSlot: @Composable () -> Unit,
    onFeedLevelChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    onNavigateToStandaloneAuth: () -> Unit = {},
    onNavigateToStandaloneRegister: () -> Unit = {},
    onOpenNotificationSettings: () -> Unit = {},
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit = {},
    onPlayAudioEntry: (AudioFeedEntry, String?, AudioPlayTrackingContext) -> Unit = { _, _, _ -> },
    onTogglePlayPause: (String) -> Unit = {},
    onPlayAudioRemoteQueue: (AudioRemoteQueuePlayRequest) -> Unit = {},
) {
    // Returns without emitting anything when the index is out of range. Only a null feed URL is
    // checked next, so a blank URL is still passed to the feed screen.
    val selectedPill = state.pills.getOrNull(state.selectedPillIndex) ?: return
    val feedUrl = selectedPill.feedUrl ?: return
    // The incoming padding modifier is extended with fillMaxSize so the feed fills the Scaffold
    // body.
    AudioFeedScreen(
        feedUrl,
        selectedPill.label,
        false,
        false,
        modifier.fillMaxSize(),
        { !it },
        headerSlot,
        onFeedLevelChange,
        onNavigateToStandaloneAuth = onNavigateToStandaloneAuth,
        onNavigateToStandaloneRegister = onNavigateToStandaloneRegister,
        onOpenNotificationSettings = onOpenNotificationSettings,
        onShowCtaSnackbar = onShowCtaSnackbar,
        onPlayAudioEntry = onPlayAudioEntry,
        onTogglePlayPause = onTogglePlayPause,
        onPlayAudioRemoteQueue = onPlayAudioRemoteQueue,
    )
}

/** Sample pills for the previews. */
private val previewPills = listOf(
    AudioPillModel(id = "in-evidenza", label = "In evidenza", isSavedContents = false),
    AudioPillModel(id = "daily", label = "Daily", isSavedContents = false),
    AudioPillModel(id = "geopolitica", label = "Geopolitica", isSavedContents = false),
    AudioPillModel(id = "economia", label = "Economia", isSavedContents = false),
    AudioPillModel(id = "saved-contents", label = "I miei contenuti", isSavedContents = true),
)

/**
 * The three previews share previewPills and differ only in the theme flag and the selected index;
 * index 0 selects the first pill.
 */
@Preview
@Composable
private fun AudioContentLightPreview() {
    CorriereTheme(false) {
        AudioContentLayout(
            state = AudioState(pills = previewPills, selectedPillIndex = 0),
            headerSlot = {},
            onPillSelected = {},
            onSelectFirstNonVirtualPill = {},
            onProfileClick = {},
        )
    }
}

@Preview
@Composable
private fun AudioContentDarkPreview() {
    CorriereTheme(true) {
        AudioContentLayout(
            state = AudioState(pills = previewPills, selectedPillIndex = 0),
            headerSlot = {},
            onPillSelected = {},
            onSelectFirstNonVirtualPill = {},
            onProfileClick = {},
        )
    }
}

/**
 * Index 4 is the saved-contents pill, so this preview renders the My Contents branch of
 * AudioBodyColumn.
 */
@Preview
@Composable
private fun AudioContentMyContentsPreview() {
    CorriereTheme(false) {
        AudioContentLayout(
            state = AudioState(pills = previewPills, selectedPillIndex = 4),
            headerSlot = {},
            onPillSelected = {},
            onSelectFirstNonVirtualPill = {},
            onProfileClick = {},
        )
    }
}
