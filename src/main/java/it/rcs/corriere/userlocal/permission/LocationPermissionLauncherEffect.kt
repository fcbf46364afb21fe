/*
 * Turns each request emitted by the bridge into the Android coarse-location permission dialog and
 * sends the grant result back through completeRequest. The tracker's system-dialog claim is marked
 * before each launch and cleared, if not shown, when the result arrives.
 */
package it.rcs.corriere.userlocal.permission

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import org.koin.compose.koinInject

@Composable
fun LocationPermissionLauncherEffect(
    bridge: LocationPermissionLauncherBridge = koinInject(),
    foregroundActivityTracker: AppForegroundActivityTracker = koinInject(),
) {
    // The remembered launcher survives recomposition, so the collector below always launches
    // through the same registration.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        foregroundActivityTracker.systemDialogClaim.clearIfNotShown()
        bridge.completeRequest(granted)
    }

    // Each request from the bridge launches the system permission dialog.
    LaunchedEffect(bridge) {
        bridge.requests.collect {
            foregroundActivityTracker.systemDialogClaim.markLaunched()
            launcher.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }
}
