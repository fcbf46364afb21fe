/*
 * Opens other installed apps for the CrossAppLauncher interface. launch first tries an ACTION_VIEW
 * intent for the URL restricted to the target package and, if that fails, starts the package's
 * launcher activity. isAppInstalled and both launch paths turn failures into a logged warning and
 * a false result instead of throwing.
 */
package it.rcs.corriere.shell.crossapp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import it.rcs.corriere.core.common.crossapp.CrossAppLauncher

internal class CrossAppLauncherImpl(
    private val context: Context,
) : CrossAppLauncher {

    /**
     * A package counts as installed only when the package manager returns a launch intent for it,
     * so an installed package without a launcher activity reports false.
     */
    override fun isAppInstalled(packageName: String): Boolean = try {
        context.packageManager.getLaunchIntentForPackage(packageName) != null
    } catch (cause: RuntimeException) {
        Log.w(TAG, "isAppInstalled($packageName) failed", cause)
        false
    }

    // Tries to open the URL inside the target app, falling back to its launcher screen.
    override fun launch(packageName: String, url: String): Boolean {
        if (launchViewIntent(packageName, url)) return true
        return launchLandingIntent(packageName)
    }

    private fun launchViewIntent(packageName: String, url: String): Boolean {
        return try {
            // setPackage limits resolution to the target app; FLAG_ACTIVITY_NEW_TASK is needed
            // because this Context need not be an Activity.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setPackage(packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            )
            true
        } catch (cause: ActivityNotFoundException) {
            // ActivityNotFoundException is a RuntimeException, so it is caught first to log the
            // expected fallback case apart from other failures.
            Log.w(
                TAG,
                "launch($packageName) ACTION_VIEW failed — falling back to launcher",
                cause,
            )
            false
        } catch (cause: RuntimeException) {
            Log.w(TAG, "launch($packageName) ACTION_VIEW unexpected failure", cause)
            false
        }
    }

    private fun launchLandingIntent(packageName: String): Boolean {
        val pm = context.packageManager
        val launchIntent = pm.getLaunchIntentForPackage(packageName)
        // Without a launcher intent there is nothing to fall back to, so launch reports false.
        if (launchIntent == null) {
            Log.w(TAG, "launch($packageName) — no launcher intent available")
            return false
        }
        return try {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launchIntent)
            true
        } catch (cause: RuntimeException) {
            Log.w(TAG, "launch($packageName) launcher intent failed", cause)
            false
        }
    }

    private companion object {
        const val TAG: String = "CrossAppLauncher"
    }
}
