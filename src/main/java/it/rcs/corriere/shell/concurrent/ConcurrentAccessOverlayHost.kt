/*
 * Shows the concurrent-access dialog or the forced-logout alert over the app shell, driven by
 * ConcurrentAccessViewModel state. It works out from the destination, host allowlist and active
 * bottom tab whether the user is on a concurrent-access surface, and reports that flag to the view
 * model. One-off view model effects are routed to navigation through
 * ConcurrentAccessEffectCollector.
 */
package it.rcs.corriere.shell.concurrent

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.core.designsystem.components.dialog.ConcurrentAccessDialog
import it.rcs.corriere.core.domain.article.model.CorriereHostAllowlist
import it.rcs.corriere.navigation.AppDestination
import it.rcs.corriere.navigation.AppNavigationViewModel
import it.rcs.corriere.shell.ActiveBottomTabStateHolder
import it.rcs.corriere.shell.overlay.ShellDialogPresenceEffect

@Suppress("ViewModelForwarding")
@Composable
fun ConcurrentAccessOverlayHost(
    currentDestination: AppDestination,
    appNavigationViewModel: AppNavigationViewModel,
) {
    val vm = koinViewModel<ConcurrentAccessViewModel>()
    val allowlist = koinInject<CorriereHostAllowlist>()
    val bottomTabState = koinInject<ActiveBottomTabStateHolder>()
    val uiState by vm.state.collectAsStateWithLifecycle()
    val activeBottomTab by bottomTabState.activeTabType.collectAsStateWithLifecycle()

    // Recomputed only when one of the three inputs changes, not on unrelated recompositions.
    val hostForConcurrentAccess =
        remember(currentDestination, allowlist, activeBottomTab) {
            isConcurrentAccessSurface(currentDestination, allowlist, activeBottomTab)
        }

    // Keyed on the boolean, so the view model is told once at start and then only when the flag
    // flips.
    LaunchedEffect(hostForConcurrentAccess) {
        vm.onEvent(
            ConcurrentAccessEvent.ConcurrentAccessSurfaceChanged(
                isOnConcurrentAccessSurface = hostForConcurrentAccess,
            ),
        )
    }

    // One collector lives across recompositions. It restarts only if either view model instance
    // changes, and stops when this host leaves composition.
    LaunchedEffect(vm, appNavigationViewModel) {
        vm.effect.collect(ConcurrentAccessEffectCollector(appNavigationViewModel))
    }

    if (uiState.showDialog || uiState.showForceLogoutAlert) {
        ShellDialogPresenceEffect()
    }

    // When both flags are set, only the dialog is shown. The alert appears once showDialog clears.
    if (uiState.showDialog) {
        ConcurrentAccessDialog(
            maxDevices = uiState.maxDevices,
            isLoading = uiState.dialogLoading,
            onContinueReadingClick = { vm.onEvent(ConcurrentAccessEvent.ContinueReading) },
            onChangePasswordClick = {
                vm.onEvent(ConcurrentAccessEvent.ChangePassword(uiState.userEmail))
            },
            onDetailsExpanded = { vm.onEvent(ConcurrentAccessEvent.DetailsExpanded) },
        )
    } else if (uiState.showForceLogoutAlert) {
        // The alert can't be dismissed and onDismiss does nothing, so confirming is its only
        // action.
        CorriereAlertDialog(
            title = stringResource(R.string.concurrent_force_logout_alert_title),
            message = stringResource(R.string.concurrent_force_logout_alert_message),
            confirmText = stringResource(R.string.concurrent_force_logout_alert_cta),
            onConfirm = { vm.onEvent(ConcurrentAccessEvent.ForceLogoutAlertConfirmed) },
            onDismiss = { },
            dismissible = false,
        )
    }
}
