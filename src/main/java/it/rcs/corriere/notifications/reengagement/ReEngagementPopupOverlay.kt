/*
 * Connects the popup view model to the screen. It sends Initialize once and forwards
 * OpenSystemSettings effects to the caller's callback. It shows the dialog only while state is
 * visible, turning confirm and dismiss into events.
 */
package it.rcs.corriere.notifications.reengagement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ReEngagementPopupOverlay(
    onOpenSystemSettings: () -> Unit,
    viewModel: ReEngagementPopupViewModel = koinViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on the view model, so Initialize is sent again only when a different view model
    // instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.onEvent(ReEngagementPopupEvent.Initialize)
    }

    LaunchedEffect(viewModel) {
        viewModel.effect.collect { effect ->
            when (effect) {
                ReEngagementPopupEffect.OpenSystemSettings -> onOpenSystemSettings()
            }
        }
    }

    if (state.isVisible) {
        ReEngagementDialog(
            onConfirm = { viewModel.onEvent(ReEngagementPopupEvent.CtaClicked) },
            onDismiss = { viewModel.onEvent(ReEngagementPopupEvent.Dismissed) },
        )
    }
}
