package it.rcs.corriere.notifications.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import it.rcs.corriere.core.notifications.permission.PermissionLauncherBridge
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import org.koin.compose.koinInject

/**
 * Registers the `RequestPermission` launcher and launches it for every request emitted by
 * [bridge], reporting the result back to it. [foregroundActivityTracker] tracks the system
 * permission dialog.
 */
@Composable
fun PermissionLauncherEffect(
    bridge: PermissionLauncherBridge = koinInject(),
    foregroundActivityTracker: AppForegroundActivityTracker = koinInject(),
) {
    // Registered during composition; every result, granted or denied, goes to the bridge to resume
    // the waiting caller.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        // Release the dialog claim if the dialog was never shown.
        foregroundActivityTracker.systemDialogClaim.clearIfNotShown()
        bridge.completeRequest(granted)
    }

    // Keyed on bridge, so a new bridge restarts collection; leaving composition cancels it and
    // requests stop being launched.
    LaunchedEffect(bridge) {
        bridge.requests.collect { permission ->
            // Mark the system-permission dialog as launched BEFORE the launcher opens it.
            foregroundActivityTracker.systemDialogClaim.markLaunched()
            launcher.launch(permission)
        }
    }
}
