package it.rcs.corriere.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import it.rcs.corriere.feature.audio.feed.AudioFeedScreen
import it.rcs.corriere.feature.home.customizetabs.CustomizeTabsScreen
import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration
import it.rcs.corriere.notifications.reengagement.FollowPermissionDeniedDialog
import it.rcs.corriere.notifications.reengagement.rememberFollowPermissionDeniedDialogState
import it.rcs.corriere.shell.player.AudioPlayerViewModel
import it.rcs.corriere.shell.player.audioFeedEntryPlayRequest
import it.rcs.corriere.shell.player.remoteQueuePlayRequest
import java.util.UUID
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AudioLeafDestination(
    destination: AppDestination.AudioLeaf,
    onNavigationEvent: (AppNavigationEvent) -> Unit,
) {
    val viewModel: AudioPlayerViewModel = koinViewModel()
    // Always on, so system back is sent to the host as a NavigateBack event rather than handled by
    // default.
    BackHandler(enabled = true) {
        onNavigationEvent(AppNavigationEvent.NavigateBack)
    }
    // Stable id for this screen instance, kept across recreation.
    val screenInstanceId = rememberSaveable { UUID.randomUUID().toString() }
    // Follow-gate denied dialog state co-located with the screen.
    val denialState = rememberFollowPermissionDeniedDialogState()
    FollowPermissionDeniedDialog(state = denialState)

    // Opening fullscreen also sends NavigateBack, the same as back. Auth and API-key flags are
    // fixed to true here.
    AudioFeedScreen(
        initialUrl = destination.url,
        pageTitle = destination.title,
        isAuthenticated = true,
        audioFeedBuildHasValidMbApiKey = true,
        onStandaloneAuth = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuth) }
        },
        onStandaloneAuthForRegister = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateToStandaloneAuthForRegister) }
        },
        onShowFollowPermissionDenied = remember(denialState) {
            // Keyed on denialState, so the callback stays the same object across recompositions.
            denialState::show
        },
        onCtaSnackbar = remember(onNavigationEvent) {
            { kind -> onNavigationEvent(AppNavigationEvent.EmitCtaSnackbar(kind)) }
        },
        // Local-queue wiring: a feed entry is played through the shell's player.
        onAudioFeedEntryPlay = remember(viewModel) { { entry, playlistTitle, trackingCtx ->
            viewModel.startPlayback(
                audioFeedEntryPlayRequest(entry, playlistTitle, trackingCtx),
            )
        } },
        showOpenFullscreen = true,
        onOpenFullscreen = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        // Play/pause toggles go to the shell's global player.
        onAudioFeedTogglePlayPause = remember(viewModel) {
            { episodeId -> viewModel.togglePlayPauseFor(episodeId) }
        },
        // Remote-queue wiring: playback starts from a remote queue request.
        onAudioFeedRemoteQueuePlay = remember(viewModel) { { request ->
            viewModel.startPlayback(remoteQueuePlayRequest(request))
        } },
        screenInstanceId = screenInstanceId,
    )
}

/**
 * Opens an HTTPS link in an external app. A missing handler is logged, not thrown, so callers
 * never see ActivityNotFoundException.
 */
private fun launchExternalUrl(context: Context, url: String) {
    val uri = runCatching { Uri.parse(url) }.getOrNull()
    // A failed parse leaves uri null, and a null scheme also fails this check, so unparseable
    // input is dropped here too. The match is exact, so only a lowercase "https" scheme passes.
    if (uri?.scheme != "https") {
        // Only HTTPS URLs are opened; any other scheme is dropped with a warning.
        Log.w("HtmlEmbedNav", "ExternalUrl dropped — not a valid HTTPS URL: $url")
        return
    }
    // NEW_TASK lets this start from a non-Activity context, such as the application context;
    // without it startActivity throws there.
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app on the device can open this URL; drop it with a warning.
        Log.w("HtmlEmbedNav", "ExternalUrl dropped — no system handler for $url", e)
    }
}

// Host-side composable for the customize-tabs surface: on save it shows a confirmation
// and pops back.
@Composable
fun CustomizeTabsDestination(onNavigationEvent: (AppNavigationEvent) -> Unit) {
    CustomizeTabsScreen(
        onBack = remember(onNavigationEvent) {
            { onNavigationEvent(AppNavigationEvent.NavigateBack) }
        },
        onSave = remember(onNavigationEvent) {
            { _: SavedTabsConfiguration ->
                onNavigationEvent(
                    AppNavigationEvent.EmitUiFeedback(
                        it.rcs.corriere.feature.home.R.string.customize_tabs_save_success,
                    ),
                )
                // The success feedback is emitted before the pop. A failed save goes through
                // onSaveError instead and stays on this screen.
                onNavigationEvent(AppNavigationEvent.NavigateBack)
            }
        },
        onSaveError = remember(onNavigationEvent) {
            { messageRes: Int ->
                onNavigationEvent(AppNavigationEvent.EmitUiFeedback(messageRes))
            }
        },
    )
}
