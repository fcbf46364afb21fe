/*
 * Renders the "My contents" audio tab. MyContentsScreen gets a ContinueListeningViewModel from
 * Koin, sends one Load event, collects its state and one-shot effects, and passes plain data and
 * callbacks to the stateless MyContentsContent. Taps on cards become ContinueListeningEvent values
 * sent back to the view model. The view model answers with effects, which the screen turns into
 * navigation, playback, snackbar, share-chooser or auth-sheet actions through its lambda
 * parameters. MyContentsContent lays everything out in one LazyColumn with fixed string keys,
 * choosing between cards and empty states by whether the item list and the saved-id set are empty.
 */
package it.rcs.corriere.feature.audio.mycontents

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.designsystem.components.audio.AudioSaveAuthRequiredSheet
import it.rcs.corriere.core.designsystem.components.audio.ContinueListeningSection
import it.rcs.corriere.core.designsystem.components.audio.PlaylistEntryCard
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.designsystem.layout.column.withPageColumn
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing

import org.koin.compose.viewmodel.koinViewModel

/** Thickness of the grey divider spanning full width between the two sections. */
private const val DIVIDER_THICKNESS_DP = 2

/**
 * "My contents" tab of the Multimedia section.
 *
 * Two stacked sections inside a single full-height [LazyColumn], sharing
 * a single page column via [withPageColumn]:
 *  1. "Continua ad ascoltare" — the user's in-progress episodes. When non-empty,
 *     the card list is rendered via [ContinueListeningSection]; when empty, an
 *     empty state with the tutorial CTA is shown.
 *  2. "Playlist" — saved episodes. When empty, the section is replaced by an
 *     empty state with the same tutorial CTA.
 *
 * A 2dp full-width divider visually separates the two sections.
 */
@Composable
public fun MyContentsScreen(
    onTutorialCtaClicked: () -> Unit,
    onOpenEpisodeLeaf: (jsonUrl: String, title: String) -> Unit,
    modifier: Modifier = Modifier,
    // Snackbar sink; defaults to no-op.
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit = {},
    // Navigation sinks: `onNavigateToPlaylist` for the playlist entry card,
    // `onNavigateToStandaloneAuth/Register` for the auth-required sheet CTAs.
    onNavigateToPlaylist: () -> Unit = {},
    onNavigateToStandaloneAuth: () -> Unit = {},
    onNavigateToStandaloneRegister: () -> Unit = {},
    // Audio wiring driven by the view model's effects.
    onPlayAudioItem: (it.rcs.corriere.core.domain.audio.player.PlayableAudioContent) -> Unit = {},
    onTogglePlayPause: (episodeId: String) -> Unit = {},
) {
    // koinViewModel scopes the instance to the current ViewModelStoreOwner, so recomposition
    // reuses it; collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED
    // and resumes afterwards.
    val viewModel: ContinueListeningViewModel = koinViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The context is read here, during composition, because a CompositionLocal cannot be read
    // inside the effect coroutine; the share branch below uses this captured value.
    val context = LocalContext.current
    // Visibility of the auth-required sheet.
    val authSheetVisible = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }

    // Load the data when the screen enters composition.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the screen enters composition, so Load is sent
        // again if the screen leaves the composition and comes back.
        viewModel.onEvent(ContinueListeningEvent.Load)
    }

    // Consume one-shot effects from the view model.
    LaunchedEffect(viewModel) {
        // Keyed on viewModel, the collector restarts only when a different instance is returned;
        // the callback parameters it calls are the ones captured when it started, so lambdas
        // passed on a later recomposition are not picked up until it restarts.
        viewModel.effect.collect { effect ->
            when (effect) {
                is ContinueListeningEffect.OpenEpisodeLeaf -> {
                    onOpenEpisodeLeaf(effect.jsonUrl, effect.title)
                }
                is ContinueListeningEffect.ShareUrl -> {
                    // launchShareIntent adds FLAG_ACTIVITY_NEW_TASK, so this works whether or not
                    // the captured context is an Activity.
                    launchShareIntent(context, effect.shareUrl)
                }
                is ContinueListeningEffect.PlayAudio -> {
                    onPlayAudioItem(effect.content)
                }
                is ContinueListeningEffect.TogglePlayPause -> {
                    onTogglePlayPause(effect.episodeId)
                }
                is ContinueListeningEffect.EmitCtaSnackbar -> {
                    onShowCtaSnackbar(effect.kind)
                }
                // This effect only sets the sheet flag; the sheet's dismiss, login and register
                // callbacks below are what clear it again.
                ContinueListeningEffect.OpenAuthRequiredSheet -> {
                    authSheetVisible.value = true
                }
            }
        }
    }

    // True when the given episode is the one currently playing.
    val playbackSnapshot = state.playbackSnapshot
    // Example: with currentItemId "ep2" and isPlaying true, the lambda returns true for "ep2" and
    // false for "ep1"; while paused it returns false for every id. It reads the snapshot taken at
    // the last recomposition.
    val isPlayingForId: (String) -> Boolean = { episodeId: String ->
        playbackSnapshot.currentItemId == episodeId && playbackSnapshot.isPlaying
    }

    // None of the four card callbacks acts on its own; each wraps the episode id in an event for
    // the view model, and any outcome comes back through the effect collector above.
    MyContentsContent(
        items = state.items,
        savedIds = state.savedIds,
        onTutorialCtaClicked = onTutorialCtaClicked,
        onCardClick = { episodeId ->
            viewModel.onEvent(ContinueListeningEvent.OnCardClick(episodeId))
        },
        onPlayClick = { episodeId ->
            viewModel.onEvent(ContinueListeningEvent.OnPlayClick(episodeId))
        },
        onShareClick = { episodeId ->
            viewModel.onEvent(ContinueListeningEvent.OnShareClick(episodeId))
        },
        onToggleSaveClick = { episodeId ->
            viewModel.onEvent(ContinueListeningEvent.OnToggleSaveClick(episodeId))
        },
        modifier = modifier,
        onNavigateToPlaylist = onNavigateToPlaylist,
        isPlayingForId = isPlayingForId,
    )

    // The sheet is composed after the content, and its visibility depends only on
    // authSheetVisible; login and register hide the sheet before calling the navigation sink.
    AudioSaveAuthRequiredSheet(
        visible = authSheetVisible.value,
        onDismiss = { authSheetVisible.value = false },
        onLoginClick = {
            authSheetVisible.value = false
            onNavigateToStandaloneAuth()
        },
        onRegisterClick = {
            authSheetVisible.value = false
            onNavigateToStandaloneRegister()
        },
    )
}

/**
 * Stateless tab content for [MyContentsScreen], so `@Preview`s can drive the
 * section without booting Koin.
 * - `items.isEmpty()` → empty state with the tutorial CTA, otherwise the card list.
 * - `savedIds.isEmpty()` → playlist empty state, otherwise the playlist entry card.
 */
@Composable
public fun MyContentsContent(
    items: List<ContinueListeningCardModel>,
    savedIds: Set<String>,
    onTutorialCtaClicked: () -> Unit,
    onCardClick: (String) -> Unit,
    onPlayClick: (String) -> Unit,
    onShareClick: (String) -> Unit,
    onToggleSaveClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    // "Go to playlist" sink for the playlist entry card.
    onNavigateToPlaylist: () -> Unit = {},
    // Forwarded to the inner `ContinueListeningSection` card. Defaults to `false`.
    isPlayingForId: (String) -> Boolean = { false },
) {
    // The test tag and fillMaxSize are chained after whatever modifier the caller passed in.
    val container = modifier
        .testTag("audio_mycontents_root")
        .fillMaxSize()

    // Page-column padding around the whole list.
    val contentPadding = PaddingValues(start = Spacing.md, end = Spacing.md, top = Spacing.md, bottom = Spacing.xxl).withPageColumn()

    // Each item uses a constant string key, so keys must stay unique; the playlist header and gap
    // keys exist only while savedIds is empty.
    LazyColumn(
        modifier = container,
        contentPadding = contentPadding,
    ) {
        // This keyed item has an empty body, so it draws nothing.
        item(key = KEY_CONTINUE_LISTENING_HEADER) {
        }

        item(key = KEY_CONTINUE_LISTENING_GAP) {
            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.height(Spacing.md),
            )
        }

        item(key = KEY_CONTINUE_LISTENING_BODY) {
            // Both branches live inside the same keyed item, so switching between the card list
            // and the empty state keeps one stable list position.
            if (items.isNotEmpty()) {
                val context = LocalContext.current
                // The UI mapping reruns only when items or context compare unequal to the previous
                // values; the remaining-time formatter passes the minutes as the format argument
                // of ds_audio_continue_listening_remaining, so 12 minutes becomes that string
                // formatted with 12.
                val cardItems = androidx.compose.runtime.remember(items, context) {
                    items.map { model ->
                        model.toUi(
                            remainingFormat = { minutes ->
                                context.getString(
                                    it.rcs.corriere.core.designsystem.R.string.ds_audio_continue_listening_remaining,
                                    minutes,
                                )
                            },
                        )
                    }
                }
                // The lambda is rebuilt only when savedIds changes; any id not in the set reads as
                // not saved.
                val isEpisodeSaved = androidx.compose.runtime.remember(savedIds) {
                    { id: String -> id in savedIds }
                }
                ContinueListeningSection(
                    items = cardItems,
                    isSavedForId = isEpisodeSaved,
                    onCardClick = onCardClick,
                    onPlayClick = onPlayClick,
                    onShareClick = onShareClick,
                    onToggleSaveClick = onToggleSaveClick,
                    modifier = Modifier.testTag("audio_mycontents_continue_listening_section"),
                    isPlayingForId = isPlayingForId,
                )
            } else {
                // Shown when items is empty; its CTA calls the same onTutorialCtaClicked as the
                // playlist empty state.
                MyContentsEmptyStateCard(
                    iconPainter = painterResource(it.rcs.corriere.core.designsystem.R.drawable.ic_headphones),
                    bodyResId = it.rcs.corriere.feature.audio.R.string.audio_mycontents_continue_listening_empty_body,
                    ctaResId = it.rcs.corriere.feature.audio.R.string.audio_mycontents_cta_all_podcasts,
                    onCtaClicked = onTutorialCtaClicked,
                    cardTestTag = "audio_mycontents_continue_listening_empty_card",
                    ctaTestTag = "audio_mycontents_continue_listening_cta",
                )
            }
        }

        // The gap, the divider and the gap are three separate items, giving Spacing.md of space on
        // each side of the 2dp divider.
        item(key = KEY_DIVIDER_GAP_TOP) {
            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.height(Spacing.md),
            )
        }
        item(key = KEY_SECTION_DIVIDER) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = DIVIDER_THICKNESS_DP.dp,
            )
        }
        item(key = KEY_DIVIDER_GAP_BOTTOM) {
            androidx.compose.foundation.layout.Spacer(
                modifier = Modifier.height(Spacing.md),
            )
        }

        // Example: with savedIds = {"ep1"} these two items are skipped, and the entry card comes
        // straight after the divider's bottom gap; with an empty set, the header and a Spacing.md
        // gap come before the empty-state card.
        if (savedIds.isEmpty()) {
            item(key = KEY_PLAYLIST_HEADER) {}
            item(key = KEY_PLAYLIST_GAP) {
                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.height(Spacing.md),
                )
            }
        }

        // One key covers both the entry card and the playlist empty state, so switching between
        // them keeps the same item.
        item(key = KEY_PLAYLIST_CARD) {
            if (savedIds.isNotEmpty()) {
                PlaylistEntryCard(
                    onClick = onNavigateToPlaylist,
                    modifier = Modifier.testTag("audio_mycontents_playlist_entry_card"),
                )
            } else {
                MyContentsEmptyStateCard(
                    iconPainter = painterResource(it.rcs.corriere.core.designsystem.R.drawable.ic_bookmark_added),
                    bodyResId = it.rcs.corriere.feature.audio.R.string.audio_mycontents_playlist_empty_body,
                    ctaResId = it.rcs.corriere.feature.audio.R.string.audio_mycontents_cta_all_podcasts,
                    onCtaClicked = onTutorialCtaClicked,
                    cardTestTag = "audio_mycontents_playlist_empty_card",
                    ctaTestTag = "audio_mycontents_playlist_cta",
                )
            }
        }
    }
}

/** Stable LazyColumn keys. */
private const val KEY_CONTINUE_LISTENING_HEADER: String = "continue_listening_header"
/**
 * These key values must stay distinct from each other, since a LazyColumn does not accept
 * duplicate keys.
 */
private const val KEY_CONTINUE_LISTENING_GAP: String = "continue_listening_gap"
private const val KEY_CONTINUE_LISTENING_BODY: String = "continue_listening_body"
private const val KEY_DIVIDER_GAP_TOP: String = "section_divider_gap_top"
private const val KEY_SECTION_DIVIDER: String = "section_divider"
private const val KEY_DIVIDER_GAP_BOTTOM: String = "section_divider_gap_bottom"
/**
 * The header and gap keys are used only in the empty-playlist branch.
 */
private const val KEY_PLAYLIST_HEADER: String = "playlist_header"
private const val KEY_PLAYLIST_GAP: String = "playlist_gap"
private const val KEY_PLAYLIST_CARD: String = "playlist_card"

/**
 * Opens the system share chooser for [shareUrl].
 */
private fun launchShareIntent(context: Context, shareUrl: String) {
    // The URL goes in as plain-text EXTRA_TEXT, so the receiving app gets only the link string.
    val sharePayload = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, shareUrl)
    }
    // A null title leaves the chooser heading to the system.
    val chooser = Intent.createChooser(sharePayload, null).apply {
        // Needed when the context is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // startActivity is called directly on the context passed in, with the new-task flag set above.
    context.startActivity(chooser)
}

// Previews target the Content composable, not the Screen (the Screen resolves a `koinViewModel`).
@Preview(name = "MyContentsContent - Empty / Light", showBackground = true)
@Composable
private fun MyContentsContentEmptyLightPreview() {
    // With both collections empty, this preview shows both empty-state cards in the light theme.
    CorriereTheme(darkTheme = false) {
        MyContentsContent(
            items = emptyList(),
            savedIds = emptySet(),
            onTutorialCtaClicked = {},
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

@Preview(name = "MyContentsContent - Empty / Dark", showBackground = true)
@Composable
private fun MyContentsContentEmptyDarkPreview() {
    // Same inputs as the light preview; only the theme flag differs.
    CorriereTheme(darkTheme = true) {
        MyContentsContent(
            items = emptyList(),
            savedIds = emptySet(),
            onTutorialCtaClicked = {},
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}

@Preview(name = "MyContentsContent - Populated / Light", showBackground = true)
@Composable
private fun MyContentsContentPopulatedPreview() {
    CorriereTheme(darkTheme = false) {
        // items is empty while three ids are saved, so this preview shows the continue-listening
        // empty state above the playlist entry card, without the playlist header and gap.
        MyContentsContent(
            items = emptyList(),
            savedIds = setOf("ep1", "ep2", "ep3"),
            onTutorialCtaClicked = {},
            onCardClick = {},
            onPlayClick = {},
            onShareClick = {},
            onToggleSaveClick = {},
        )
    }
}
