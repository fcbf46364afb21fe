/*
 * Connects the Access Info view model to its content: collected state feeds AccessInfoContent,
 * back presses and the title become events, and NavigateBack effects call onNavigateBack.
 */
package it.rcs.corriere.settings.accessinfo

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

/**
 * Access Info screen, opened from Settings with the item's [title].
 */
@Composable
fun AccessInfoScreen(
    title: String,
    onNavigateBack: () -> Unit,
    viewModel: AccessInfoViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    BackHandler { viewModel.onEvent(AccessInfoEvent.BackClicked) }

    // Keyed on title, so Initialize is sent again only when the title changes, not on every
    // recomposition.
    LaunchedEffect(title) {
        viewModel.onEvent(AccessInfoEvent.Initialize(title))
    }

    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                AccessInfoEffect.NavigateBack -> onNavigateBack()
            }
        }
    }

    AccessInfoContent(
        state = state,
        onEvent = viewModel::onEvent,
    )
}
