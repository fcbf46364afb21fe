/*
 * Provides a remembered dialog state and a composable that shows the re-engagement dialog only
 * while that state is visible, wiring confirm to the settings action.
 */
package it.rcs.corriere.notifications.reengagement

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import it.rcs.corriere.core.notifications.permission.OpenNotificationSettingsAction

import org.koin.compose.currentKoinScope

@Composable
fun rememberFollowPermissionDeniedDialogState(): FollowPermissionDeniedDialogState =
    remember { FollowPermissionDeniedDialogState() }

@Composable
fun FollowPermissionDeniedDialog(
    state: FollowPermissionDeniedDialogState,
) {
    if (!state.isVisible) return
    val scope = currentKoinScope()
    // The Koin lookup happens only while the dialog is visible and is reused until the scope
    // changes.
    val openSettingsAction = remember(scope) { scope.get<OpenNotificationSettingsAction>() }
    ReEngagementDialog(
        onConfirm = { state.confirm(openSettingsAction::open) },
        onDismiss = state::hide,
    )
}
