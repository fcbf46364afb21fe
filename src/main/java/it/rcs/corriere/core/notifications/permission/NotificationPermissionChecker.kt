package it.rcs.corriere.core.notifications.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat

import it.rcs.corriere.core.common.permissions.isPostNotificationsPermissionGranted

/**
 * Inspects the current state of `POST_NOTIFICATIONS` and the system-side notification preference.
 *
 * Three distinct signals are exposed so the gate can distinguish the legitimate cases (`Authorized`
 * vs `Denied`) from the corner case where the system will silently reject the next dialog
 * ("doppio diniego"):
 *
 * - [isGranted] — runtime permission is currently granted by the user.
 * - [areNotificationsEnabled] — global notification switch for the app. When this returns false,
 *   no push can surface, regardless of the runtime permission.
 * - [systemWillSkipDialog] — true on API 33+ when the permission is not granted, an Activity is
 *   available and the rationale heuristic says the system is going to auto-deny. In that scenario
 *   an outer UI must guide the user to Settings instead.
 */
public class NotificationPermissionChecker(
    private val context: Context,
) {
    public fun isGranted(): Boolean = isPostNotificationsPermissionGranted(context)

    public fun areNotificationsEnabled(): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    public fun systemWillSkipDialog(activity: Activity?): Boolean {
        // Below API 33 there is no runtime notification permission, so no dialog can be skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return false
        // A granted permission shows no dialog, so there is nothing to skip.
        if (isGranted()) return false
        // Without an Activity the rationale cannot be queried, so this reports false rather than
        // guessing.
        if (activity == null) return false
        // No rationale while not granted reads as a permanent denial. Before any request it is
        // also false, so callers must combine this with the request history.
        return !ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.POST_NOTIFICATIONS,
        )
    }
}
