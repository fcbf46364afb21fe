package it.rcs.corriere.shell.deeplink

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Package del resolver di sistema Android, da non considerare come browser. */
private const val ANDROID_RESOLVER_PACKAGE = "android"

/** URL di prova usato per individuare i browser installati. */
private const val BROWSER_PROBE_URL = "https://www.example.com"

/**
 * Apre [uri] nel browser esterno di sistema scartando questo package.
 *
 * Prova prima ad avviare l'intent fissato sul package di un browser esterno; se non
 * ce n'è uno o l'avvio fallisce, ricade su un `ACTION_VIEW` generico. Restituisce
 * `false` se nessun handler è disponibile.
 */
fun Context.openInExternalBrowserExcludingSelf(uri: Uri): Boolean {
    // NEW_TASK is required because the receiver may be a non-Activity Context.
    val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val externalPackage = resolveExternalBrowserPackage()
    if (externalPackage != null) {
        // This is a copy, so the fallback intent below keeps no package and still lets the system
        // pick a handler.
        val pinned = Intent(intent).setPackage(externalPackage)
        try {
            startActivity(pinned)
            return true
        } catch (e: ActivityNotFoundException) {
            Log.w("DeepLinkRouting", "external browser pin failed \u2014 falling back to ACTION_VIEW", e)
        }
    }
    return try {
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        Log.w("DeepLinkRouting", "external browser launch dropped \u2014 no system handler", e)
        false
    }
}

private fun Context.resolveExternalBrowserPackage(): String? {
    // A generic https probe finds real browsers instead of apps that claim this specific uri.
    val probe = Intent(Intent.ACTION_VIEW, Uri.parse(BROWSER_PROBE_URL))
        .addCategory(Intent.CATEGORY_BROWSABLE)
    // With no default set, this returns the system chooser in package "android", so that case
    // falls through to the list.
    val defaultHandler = packageManager.resolveActivity(probe, 0)?.activityInfo?.packageName
    if (defaultHandler != null &&
        defaultHandler != ANDROID_RESOLVER_PACKAGE &&
        defaultHandler != packageName
    ) {
        return defaultHandler
    }
    // This takes the first candidate that is neither the chooser nor this app, or returns null
    // when there is none.
    return packageManager.queryIntentActivities(probe, 0)
        .asSequence()
        .mapNotNull { it.activityInfo?.packageName }
        .firstOrNull { it != ANDROID_RESOLVER_PACKAGE && it != packageName }
}
