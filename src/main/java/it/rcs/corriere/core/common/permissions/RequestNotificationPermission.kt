package it.rcs.corriere.core.common.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * Returns `true` when POST_NOTIFICATIONS is granted on the current device.
 *
 * Below API 33 the permission is implicit, so this always returns `true` there.
 */
fun isPostNotificationsPermissionGranted(context: Context): Boolean {
    // Before API 33 notifications need no runtime grant, so there is nothing to check.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
    return ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS,
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Returns a remembered [NotificationPermissionLauncher] backed by [rememberLauncherForActivityResult].
 *
 * On API 33+ [NotificationPermissionLauncher.request] launches the system permission prompt and
 * the result is delivered via [onResult]. Below API 33 it delivers `true` via [onResult] without
 * prompting. [NotificationPermissionLauncher.isGranted] reads the live permission state.
 */
@Composable
fun rememberNotificationPermissionLauncher(
    onResult: (isGranted: Boolean) -> Unit,
): NotificationPermissionLauncher {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = onResult,
    )

    // Rebuilt only when the launcher changes; context and onResult are captured as they were when
    // this key was first remembered.
    return remember(launcher) {
        NotificationPermissionLauncher(
            launchAction = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // No prompt exists below API 33, so the grant is reported straight to the same
                    // callback the system result would use.
                    onResult(true)
                }
            },
            isGrantedProvider = { isPostNotificationsPermissionGranted(context) },
        )
    }
}
