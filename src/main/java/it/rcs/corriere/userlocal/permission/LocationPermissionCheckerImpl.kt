/*
 * Reports whether the app currently holds coarse location permission by asking the platform
 * through ContextCompat with the given context.
 */
package it.rcs.corriere.userlocal.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import it.rcs.corriere.core.domain.userlocal.permission.LocationPermissionChecker

class LocationPermissionCheckerImpl(
    private val context: Context
) : LocationPermissionChecker {
    /**
     * The result is true only for PERMISSION_GRANTED and is re-read on every call, with nothing
     * cached.
     */
    override fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) ==
            PackageManager.PERMISSION_GRANTED
}
