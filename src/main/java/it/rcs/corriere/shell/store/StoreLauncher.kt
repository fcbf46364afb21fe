package it.rcs.corriere.shell.store

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

private const val TAG = "StoreLauncher"
private const val MARKET_URI_PREFIX = "market://details?id="
private const val PLAY_STORE_WEB_PREFIX = "https://play.google.com/store/apps/details?id="

/**
 * Sends the user to the Google Play listing for [packageName], or for the calling app when it is `null`.
 * The native `market://` scheme targets the Play Store app directly; when no activity handles it, it
 * falls back to the Play Store web page.
 */
fun openPlayStore(context: Context, packageName: String? = null) {
    // A null packageName targets the calling app's own listing.
    val targetPackage = packageName ?: context.packageName
    val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse(MARKET_URI_PREFIX + targetPackage)).apply {
        // NO_HISTORY keeps the store screen off the back stack once left; NEW_DOCUMENT with
        // MULTIPLE_TASK opens it in its own task.
        addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
    }
    try {
        context.startActivity(appIntent)
    } catch (e: ActivityNotFoundException) {
        Log.w(TAG, "Play Store app not available, falling back to web page", e)
        // The web fallback can fail too when no browser is installed; both failures are logged,
        // never thrown.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_STORE_WEB_PREFIX + targetPackage)))
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "No handler available for the Play Store web fallback", e)
        }
    }
}
