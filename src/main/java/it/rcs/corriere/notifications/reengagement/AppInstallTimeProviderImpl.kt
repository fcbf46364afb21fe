/*
 * Reads this app's first-install time, in epoch milliseconds, from the package manager's entry for
 * its own package.
 */
package it.rcs.corriere.notifications.reengagement

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import it.rcs.corriere.core.domain.notifications.reengagement.AppInstallTimeProvider

private const val TAG = "AppInstallTimeProvider"

class AppInstallTimeProviderImpl(
    private val context: Context,
) : AppInstallTimeProvider {
    override fun firstInstallTimeMillis(): Long? =
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        } catch (exception: PackageManager.NameNotFoundException) {
            Log.w(TAG, "Unable to resolve package info for first install time", exception)
            // An unresolvable package is logged and yields null instead of an exception.
            null
        }
}
