package it.rcs.corriere.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * The notifications permission (a runtime permission from Android 13).
 */
object PermissionUtils {

    const val REQUEST_CODE_POST_NOTIFICATIONS = 1001

    /** Whether the app may post notifications; always true before Android 13. */
    @JvmStatic
    fun checkPostNotificationsPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
    }

    /** Asks the user for the notifications permission; does nothing before Android 13. */
    @JvmStatic
    fun requestPostNotificationsPermission(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            REQUEST_CODE_POST_NOTIFICATIONS
        )
    }
}
