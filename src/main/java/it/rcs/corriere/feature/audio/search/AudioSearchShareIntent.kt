/*
 * Wraps a URL in a plain-text send intent and starts it through the system chooser, logging any
 * launch failure instead of rethrowing it.
 */
package it.rcs.corriere.feature.audio.search

import android.content.Context
import android.content.Intent
import android.util.Log

internal fun launchAudioSearchShareIntent(
    context: Context,
    url: String,
) {
    val intent =
        Intent(Intent.ACTION_SEND).apply {
            type = SHARE_INTENT_MIME_TYPE
            putExtra(Intent.EXTRA_TEXT, url)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    // Every Throwable is caught, so a failed launch is only logged and the caller never sees an
    // exception.
    try {
        // A null chooser title falls back to the system default title.
        context.startActivity(Intent.createChooser(intent, null))
    } catch (error: Throwable) {
        Log.w(TAG, "Failed to launch share intent", error)
    }
}

private const val TAG = "AudioSearchShare"
private const val SHARE_INTENT_MIME_TYPE = "text/plain"
