package it.rcs.corriere.verticalvideo.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.designsystem.components.editorial.LocalFeedRefreshGeneration
import it.rcs.corriere.core.domain.feed.model.FeedEntry

import org.koin.compose.viewmodel.koinViewModel

private const val VIEW_MODEL_KEY_PREFIX = "vertical_carousel_vm_"

/** Slot del carosello verticale: un ViewModel per istanza di carosello, indicizzato per id. */
@Composable
fun VerticalCarouselSlot(
    carousel: FeedEntry.Composite.VerticalCarousel,
    onOpenVideo: (playlistId: String, startIndex: Int, instanceKey: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keying by carousel id gives each carousel its own ViewModel within the same store owner.
    // Without the key, carousels in one feed would share one ViewModel and its state.
    val viewModel =
        koinViewModel<VerticalCarouselViewModel>(key = VIEW_MODEL_KEY_PREFIX + carousel.id)
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Host dei tile: un'unica istanza per id di carosello.
    val viewHandle = remember(carousel.id) { InlineCarouselViewHandle() }

    // The effect collector below outlives recompositions, so it reads the latest callback through
    // this holder instead of restarting for each new lambda.
    val currentOnOpenVideo by rememberUpdatedState(onOpenVideo)

    // Initialize is sent again whenever the id or playlist id changes.
    LaunchedEffect(viewModel, carousel.id, carousel.playlistId) {
        viewModel.onEvent(
            VerticalCarouselEvent.Initialize(
                instanceKey = carousel.id,
                playlistId = carousel.playlistId,
            ),
        )
    }
    // Refresh esplicito del feed: riprova quando la generazione è maggiore di zero.
    val feedGeneration = LocalFeedRefreshGeneration.current
    LaunchedEffect(viewModel, feedGeneration) {
        // Generation zero means no explicit refresh has happened, so the first composition never
        // retries.
        if (feedGeneration > 0) viewModel.onEvent(VerticalCarouselEvent.Retry)
    }

    // Un solo collector per entrambi gli effect:
    //  - OpenPlayer → sospende l'autoplay del View vivo, poi apre il player.
    //  - ScrollToIndex → riallinea la card al nuovo indice.
    LaunchedEffect(viewModel, viewHandle) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is VerticalCarouselEffect.OpenPlayer -> {
                    // Autoplay is paused before the player opens. If the view is not attached yet,
                    // this step is skipped.
                    viewHandle.view?.setActive(false)
                    currentOnOpenVideo(effect.playlistId, effect.startIndex, effect.instanceKey)
                }
                is VerticalCarouselEffect.ScrollToIndex ->
                    viewHandle.view?.scrollToCard(effect.index)
            }
        }
    }
    VerticalCarouselContent(
        entry = carousel,
        state = state,
        onEvent = viewModel::onEvent,
        viewHandle = viewHandle,
        modifier = modifier,
    )
}
