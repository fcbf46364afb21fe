package it.rcs.corriere.verticalvideo

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import it.rcs.corriere.verticalvideo.landing.LandingSource

/**
 * Stateful entry: owns [VerticalVideoViewModel], dispatches events, and routes
 * one-shot effects to [onNavigateBack], [onNavigateToArticle] and [onOpenExternalUrl].
 * State is collected with lifecycle awareness.
 */
@Composable
fun VerticalVideoScreen(
    playlistId: String,
    startIndex: Int = 0,
    source: LandingSource = LandingSource.BottomBar,
    onNavigateBack: () -> Unit,
    onNavigateToArticle: (String) -> Unit = {},
    onOpenExternalUrl: (String) -> Unit = {},
    viewModel: VerticalVideoViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Re-initialize whenever the playlist, start index or source changes.
    // A blank playlistId falls back to the default playlist.
    val effectivePlaylistId = playlistId.ifBlank { "xba35k" }
    // Keyed on the resolved id, so switching between a blank id and "xba35k" does not
    // re-initialize. Any key change re-sends Initialize and cancels a pending one.
    LaunchedEffect(effectivePlaylistId, startIndex, source) {
        viewModel.onEvent(
            VerticalVideoEvent.Initialize(
                playlistId = effectivePlaylistId,
                startIndex = startIndex,
                source = source,
            ),
        )
    }

    // Keyed only on the view model, so recomposition or a playlist change does not restart
    // collection. Effects arrive only while this composable is in the composition.
    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                VerticalVideoEffect.NavigateBack -> onNavigateBack()
                is VerticalVideoEffect.NavigateToArticle -> onNavigateToArticle(effect.contentUrl)
                is VerticalVideoEffect.OpenExternalUrl -> onOpenExternalUrl(effect.url)
            }
        }
    }

    // While the back button is shown, the system back press is routed through the VM.
    BackHandler(enabled = state.showBackButton) {
        // The view model decides the outcome, which may come back as NavigateBack.
        viewModel.onEvent(VerticalVideoEvent.BackClicked)
    }

    VerticalVideoContent(state = state, onEvent = viewModel::onEvent)
}
