/*
 * Renders the web-sync notice as an alert dialog only while the navigation view model's state
 * holds a variant, and picks its message from that variant.
 */
package it.rcs.corriere.shell.userlocal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.navigation.AppNavigationEvent
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.navigation.WebSyncMessageVariant
import it.rcs.corriere.shell.overlay.ShellDialogPresenceEffect

/**
 * Hosts the app-level web-sync notice dialog. It observes the [AppNavigationViewModel] state and
 * renders the dialog while a web-sync message is pending; both buttons dismiss it.
 */
@Composable
fun WebSyncDialogOverlayHost(appNavigationViewModel: AppNavigationViewModel) {
    val state by appNavigationViewModel.state.collectAsStateWithLifecycle()
    // When no variant is pending, the composable returns before anything else runs, so neither the
    // presence effect nor the dialog enters composition.
    val variant = state.webSyncDialog ?: return

    // The when is exhaustive over the enum, so adding a variant requires a new string branch here.
    val message = when (variant) {
        WebSyncMessageVariant.MODIFIES_EXISTING -> stringResource(R.string.user_local_web_sync_modifies)
        WebSyncMessageVariant.FIRST_CHOICE -> stringResource(R.string.user_local_web_sync_first_choice)
    }

    // Placed after the early return, so it is composed only while the dialog is shown.
    ShellDialogPresenceEffect()

    // With title null, only the message and the OK confirm label appear.
    CorriereAlertDialog(
        message = message,
        confirmText = stringResource(android.R.string.ok),
        onDismiss = { appNavigationViewModel.onEvent(AppNavigationEvent.DismissWebSyncDialog) },
        onConfirm = { appNavigationViewModel.onEvent(AppNavigationEvent.DismissWebSyncDialog) },
        title = null,
    )
}
