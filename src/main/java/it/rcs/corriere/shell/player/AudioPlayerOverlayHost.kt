/*
 * Hosts the global audio player overlay: it reads the player view model's state and one-off
 * effects, then draws a draggable floating mini-player, a modal sheet with the expanded player, or
 * both. Two independent flags in the state choose what is shown, and nothing is drawn while the
 * state carries no model. Effects go through handleEffect, which turns them into app navigation
 * events or an Android share chooser. The mini-player's position is kept as an anchor that drags
 * update; MiniPlayerPlacement turns that anchor into an on-screen offset inside the measured
 * container.
 */
package it.rcs.corriere.shell.player

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import it.rcs.corriere.core.designsystem.components.CorriereModalBottomSheet
import it.rcs.corriere.core.designsystem.components.isSheetCardPresentation
import it.rcs.corriere.core.designsystem.components.audio.player.AudioPlayerUiModel
import it.rcs.corriere.core.designsystem.components.audio.player.CorriereExpandedPlayer
import it.rcs.corriere.core.designsystem.components.audio.player.CorriereFloatingPlayer
import it.rcs.corriere.core.designsystem.components.audio.player.ExpandedPlayerActions
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.piano.UrlAllowlist

import kotlin.math.roundToInt

/**
 * Mount point for the global audio player overlay.
 *
 * Shows a draggable floating mini-player while it is visible and a modal
 * bottom sheet with the expanded player while it is expanded.
 *
 * Author tap: the host collapses the expanded player and navigates to the
 * audio series page via [AppNavigationEvent.RequestOpenAudioSeries], provided
 * the URL is an allowed HTTPS URL. Login requests are routed through
 * [AppNavigationEvent.NavigateToStandaloneAuth].
 */
@Composable
fun AudioPlayerOverlayHost(
    appNavigationViewModel: AppNavigationViewModel,
    modifier: Modifier = Modifier,
) {
    val viewModel = koinViewModel<AudioPlayerViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // Effects are collected for as long as this composable stays in the composition, and
    // collection restarts only if either view model instance changes. It is launched before the
    // early return below, so effects such as a share or a login request are still handled while no
    // model is present.
    LaunchedEffect(viewModel, appNavigationViewModel) {
        viewModel.effect.collect { effect ->
            handleEffect(
                effect = effect,
                context = context,
                appNavigationViewModel = appNavigationViewModel,
                onCollapseExpanded = { viewModel.onEvent(AudioPlayerEvent.CollapseClicked) },
            )
        }
    }
    // With no model, the host returns without drawing anything, but the effect collector above
    // keeps running.
    val model = state.model ?: return

    // The two flags are checked separately, so the mini-player and the expanded sheet can both be
    // on screen at once.
    if (state.isMiniPlayerVisible) {
        // BoxWithConstraints fills the available space so its maximum width and height, in pixels,
        // can serve as the bounds that clamp the drag.
        BoxWithConstraints(modifier = modifier.fillMaxSize()) {
            DraggableMiniPlayer(
                model = model,
                containerWidthPx = constraints.maxWidth,
                containerHeightPx = constraints.maxHeight,
                onCloseClick = { viewModel.onEvent(AudioPlayerEvent.CloseClicked) },
                onExpandClick = { viewModel.onEvent(AudioPlayerEvent.ExpandClicked) },
            )
        }
    }
    if (state.isExpanded) {
        ExpandedPlayerSheet(
            model = model,
            onEvent = viewModel::onEvent,
        )
    }
}

// End-/top-edge insets used to place the floating mini-player inside its container.
private val MiniPlayerEndInset = 8.dp
private val MiniPlayerTopInset = 96.dp

@Composable
private fun DraggableMiniPlayer(
    model: AudioPlayerUiModel,
    containerWidthPx: Int,
    containerHeightPx: Int,
    onCloseClick: () -> Unit,
    onExpandClick: () -> Unit,
) {
    val density = LocalDensity.current
    val endInsetPx = with(density) { MiniPlayerEndInset.roundToPx() }
    val topInsetPx = with(density) { MiniPlayerTopInset.roundToPx() }
    val containerSize = IntSize(containerWidthPx, containerHeightPx)
    // The player's size stays zero until its first measurement, so the first placement is resolved
    // against a zero-sized player.
    var playerSize by remember { mutableStateOf(IntSize.Zero) }
    // A null anchor means the player has not been dragged yet; MiniPlayerPlacement decides where
    // it sits in that case.
    var anchor by remember { mutableStateOf<MiniPlayerAnchor?>(null) }
    CorriereFloatingPlayer(
        model = model,
        onCloseClick = onCloseClick,
        onExpandClick = onExpandClick,
        modifier = Modifier
            .onSizeChanged { playerSize = it }
            .offset {
                // The offset lambda reads anchor and playerSize during layout, so a drag or a
                // resize moves the player without recomposing it.
                val resolved = MiniPlayerPlacement.resolve(
                    anchor = anchor,
                    container = containerSize,
                    player = playerSize,
                    endInsetPx = endInsetPx,
                    topInsetPx = topInsetPx,
                )
                // The resolved position is in floating-point pixels and is rounded to whole pixels
                // for IntOffset; for example, x = 12.6 becomes 13.
                IntOffset(resolved.x.roundToInt(), resolved.y.roundToInt())
            }
            .pointerInput(containerSize, playerSize, endInsetPx, topInsetPx) {
                // The pointerInput keys restart this drag detector whenever the container, the
                // player size or the insets change, so each drag uses current bounds; the anchor
                // itself is read fresh from state on each event.
                detectDragGestures { change, drag ->
                    change.consume()
                    // Each drag delta is folded into the previous anchor, so the position builds
                    // up over the gesture instead of being reset on every event.
                    anchor = MiniPlayerPlacement.dragFrom(
                        anchor = anchor,
                        dragAmount = drag,
                        container = containerSize,
                        player = playerSize,
                        endInsetPx = endInsetPx,
                        topInsetPx = topInsetPx,
                    )
                }
            },
    )
}

@Composable
private fun ExpandedPlayerSheet(
    model: AudioPlayerUiModel,
    onEvent: (AudioPlayerEvent) -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val isSheetCardPresentation = isSheetCardPresentation()
    // A swipe or scrim-tap dismissal sends the same CollapseClicked event as the collapse button,
    // so the view model's isExpanded flag, not the sheet state, decides whether the sheet stays.
    CorriereModalBottomSheet(
        onDismissRequest = { onEvent(AudioPlayerEvent.CollapseClicked) },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surface,
        dragHandle = {},
    ) {
        // Each player control maps one-to-one onto an AudioPlayerEvent; the header is pinned only
        // when the sheet is shown as a card.
        CorriereExpandedPlayer(
            model = model,
            actions = ExpandedPlayerActions(
                onPlayPause = { onEvent(AudioPlayerEvent.PlayPauseClicked) },
                onSeekTo = { position -> onEvent(AudioPlayerEvent.SeekTo(position)) },
                onSkipPrevious = { onEvent(AudioPlayerEvent.SkipPrevious) },
                onSkipNext = { onEvent(AudioPlayerEvent.SkipNext) },
                onSeekBackward = { onEvent(AudioPlayerEvent.SeekBackward) },
                onSeekForward = { onEvent(AudioPlayerEvent.SeekForward) },
                onSpeedClick = { onEvent(AudioPlayerEvent.SpeedClicked) },
                onCollapse = { onEvent(AudioPlayerEvent.CollapseClicked) },
                onAuthorClick = { onEvent(AudioPlayerEvent.AuthorClicked) },
                onShare = { onEvent(AudioPlayerEvent.ShareClicked) },
                onToggleSave = { onEvent(AudioPlayerEvent.SavePlaylistToggled) },
                onCloseAudio = { onEvent(AudioPlayerEvent.CloseClicked) },
            ),
            pinnedHeader = isSheetCardPresentation,
        )
    }
}

/**
 * Maps each player effect onto one side effect. Both login effects go to the same standalone auth
 * route. Author links are checked before the sheet is collapsed.
 */
private fun handleEffect(
    effect: AudioPlayerEffect,
    context: Context,
    appNavigationViewModel: AppNavigationViewModel,
    onCollapseExpanded: () -> Unit,
) {
    when (effect) {
        is AudioPlayerEffect.ShareEpisode -> launchShareIntent(context, effect.shareUrl)
        AudioPlayerEffect.RequestLogin ->
            appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
        // Sponsorship login goes through the same auth flow as a regular sign-in.
        AudioPlayerEffect.RequestSponsorshipLogin ->
            appNavigationViewModel.onEvent(AppNavigationEvent.NavigateToStandaloneAuth)
        is AudioPlayerEffect.OpenAuthor -> {
            // Only blank-free URLs that parse and pass the HTTPS allowlist are
            // forwarded to navigation; anything else is dropped with a warning.
            val url = effect.url?.takeIf { it.isNotBlank() }
            // A blank URL becomes null before parsing; for example, "   " fails the isNotBlank
            // check and is dropped by the check below.
            val parsed = url?.let { UrlAllowlist.parseSafely(it) }
            if (url == null || parsed == null || !UrlAllowlist.isAllowedHttpsUri(parsed)) {
                Log.w(TAG, "author click dropped — not an allowed HTTPS URL")
                return
            }
            // The expanded sheet is collapsed before navigating, so it does not stay open over the
            // audio series page.
            onCollapseExpanded()
            appNavigationViewModel.onEvent(
                AppNavigationEvent.RequestOpenAudioSeries(url = url),
            )
        }
        is AudioPlayerEffect.OpenAudioPaywall -> {
            // Opens the Piano showcase seeded with the paywall's primary tag.
            Log.d(TAG, "audio paywall — primary=${effect.primaryTag} extra=${effect.extraTags}")
            // Only the primary tag is passed to navigation; the extra tags only appear in the
            // debug log above.
            appNavigationViewModel.onEvent(
                AppNavigationEvent.NavigateToPianoShowcase(tag = effect.primaryTag),
            )
        }
    }
}

private const val SHARE_MIME_TYPE = "text/plain"
private const val TAG = "AudioPlayerOverlayHost"

/**
 * Fires an `ACTION_SEND` chooser with the episode's share link. Failures to
 * start the activity are logged instead of propagated.
 */
private fun launchShareIntent(
    context: android.content.Context,
    shareUrl: String,
) {
    // The text/plain intent carries the share URL as EXTRA_TEXT and is wrapped in a chooser with
    // no title.
    val send = Intent(Intent.ACTION_SEND).apply {
        type = SHARE_MIME_TYPE
        putExtra(Intent.EXTRA_TEXT, shareUrl)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Any exception thrown by startActivity, for example when no activity can handle the intent,
    // is caught and logged together with the URL, so the share never crashes the caller.
    runCatching {
        context.startActivity(Intent.createChooser(send, null))
    }.onFailure { error ->
        Log.w(TAG, "Failed to launch share intent for url=$shareUrl", error)
    }
}
