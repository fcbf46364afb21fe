/*
 * Connects AllSectionsViewModel to Compose: it reads the view model's state in a lifecycle-aware
 * way, sends initialize and active-state events, and passes one-off effects to the caller's
 * navigation callbacks.
 */
package it.rcs.corriere.feature.home.allsections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AllSectionsScreen(
    onSectionNavigationRequested: (String) -> Unit = {},
    onOpenSectionDetail: (String) -> Unit = {},
    onOpenLocalSectionDetail: (String) -> Unit = {},
    onOpenCitySelector: () -> Unit = {},
    isActive: Boolean = true,
    modifier: Modifier = Modifier,
    viewModel: AllSectionsViewModel = koinViewModel()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so Initialize is sent once each time the screen enters the composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(AllSectionsEvent.Initialize)
    }

    // Restarts whenever isActive changes, so the view model receives each change, including the
    // initial value.
    LaunchedEffect(isActive) {
        viewModel.onEvent(AllSectionsEvent.OnActiveChanged(isActive))
    }

    // Marks the screen as inactive when it leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            viewModel.onEvent(AllSectionsEvent.OnActiveChanged(false))
        }
    }

    LaunchedEffect(Unit) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is AllSectionsEffect.NavigateToSection -> onSectionNavigationRequested(effect.sectionId)
                is AllSectionsEffect.OpenSectionDetail -> onOpenSectionDetail(effect.sectionId)
                is AllSectionsEffect.OpenLocalSectionDetail -> onOpenLocalSectionDetail(effect.localId)
                // OpenCitySelector carries no payload and is matched by equality rather than by
                // is.
                AllSectionsEffect.OpenCitySelector -> onOpenCitySelector()
            }
        }
    }

    // The content raises events through the view model directly and does not handle navigation.
    AllSectionsContent(
        state = state,
        onEvent = viewModel::onEvent,
        modifier = modifier
    )
}
