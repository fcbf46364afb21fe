/*
 * Hosts the audio playlist screen: it gets the view model from Koin, collects its state in a
 * lifecycle-aware way and passes it to AudioPlaylistContent, which sends user actions back through
 * onEvent. When the screen is first composed it sends Initialize. System back is routed to the
 * view model as BackPressed instead of leaving the screen directly. One-shot effects from the view
 * model are mapped to the caller's callbacks, and sharing is handled here with a system chooser.
 */
package it.rcs.corriere.feature.audio.playlist

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import org.koin.compose.viewmodel.koinViewModel

private const val TAG_AUDIO_PLAYLIST_SCREEN = "AudioPlaylistScreen"
private const val SHARE_INTENT_MIME_TYPE = "text/plain"

/**
 * Schermata playlist audio. La logica vive in [AudioPlaylistViewModel]; il composable forwarda
 * gli eventi UI e gestisce gli effetti (navigazione, intent di share, play, snackbar CTA).
 */
@Composable
fun AudioPlaylistScreen(
    onNavigateBack: () -> Unit,
    onNavigateToAudioFeed: (jsonUrl: String, title: String?) -> Unit,
    onShowCtaSnackbar: (CtaSnackbarKind) -> Unit,
    onSelectFirstNonVirtualPill: () -> Unit,
    modifier: Modifier = Modifier,
    // No-op di default quando il chiamante non collega il player.
    onPlayAudioItem: (PlayableAudioContent) -> Unit = {},
) {
    val viewModel = koinViewModel<AudioPlaylistViewModel>()
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on Unit, so Initialize is sent once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { viewModel.onEvent(AudioPlaylistEvent.Initialize) }

    // Back does not leave the screen by itself; the screen only navigates back when the view model
    // emits NavigateBack.
    BackHandler {
        viewModel.onEvent(AudioPlaylistEvent.BackPressed)
    }

    // Keyed on the view model, so collection restarts only for a new instance, and it is cancelled
    // when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                AudioPlaylistEffect.NavigateBack -> onNavigateBack()
                is AudioPlaylistEffect.OpenEpisodeLeaf ->
                    onNavigateToAudioFeed(effect.jsonUrl, effect.title)
                is AudioPlaylistEffect.ShareUrl -> launchShareIntent(context, effect.shareUrl)
                is AudioPlaylistEffect.PlayAudio ->
                    onPlayAudioItem(effect.content)
                is AudioPlaylistEffect.EmitCtaSnackbar ->
                    onShowCtaSnackbar(effect.kind)
                AudioPlaylistEffect.RequestSelectFirstNonVirtualPill ->
                    onSelectFirstNonVirtualPill()
            }
        }
    }

    AudioPlaylistContent(
        state = state,
        onEvent = viewModel::onEvent,
        modifier = modifier,
    )
}

// Apre il chooser di sistema per condividere l'URL; un eventuale errore viene solo loggato.
internal fun launchShareIntent(context: Context, url: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = SHARE_INTENT_MIME_TYPE
        putExtra(Intent.EXTRA_TEXT, url)
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Any exception from startActivity, such as having no app to handle the share, is logged as a
    // warning instead of crashing the screen.
    runCatching {
        context.startActivity(Intent.createChooser(sendIntent, null))
    }.onFailure { error ->
        Log.w(TAG_AUDIO_PLAYLIST_SCREEN, "Failed to launch share intent for url=$url", error)
    }
}
