/*
 * Binds a CustomizeTabsViewModel to CustomizeTabsContent: state flows down as lifecycle-aware
 * state, while user actions and system back go up as events. One-shot effects from the view model
 * are routed to the caller's callbacks.
 */
package it.rcs.corriere.feature.home.customizetabs

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.feature.home.customizetabs.model.SavedTabsConfiguration
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun CustomizeTabsScreen(
    onClose: () -> Unit,
    onSaveSuccess: (SavedTabsConfiguration) -> Unit,
    onGlobalSnackbar: (Int) -> Unit = {},
    viewModel: CustomizeTabsViewModel = koinViewModel<CustomizeTabsViewModel>()
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so Initialize is sent once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(CustomizeTabsEvent.Initialize)
    }

    // Effects are collected for as long as the screen stays composed.
    LaunchedEffect(Unit) {
        viewModel.effect.collect { effect ->
            when (effect) {
                is CustomizeTabsEffect.SaveSuccessAndClose -> {
                    onSaveSuccess(effect.configuration)
                }
                CustomizeTabsEffect.Close -> onClose()
                is CustomizeTabsEffect.EmitGlobalSnackbar -> onGlobalSnackbar(effect.messageResId)
            }
        }
    }

    // Back never calls onClose directly; the screen closes only when the view model emits Close.
    BackHandler {
        viewModel.onEvent(CustomizeTabsEvent.Close)
    }

    CustomizeTabsContent(
        state = state,
        onEvent = viewModel::onEvent
    )
}
