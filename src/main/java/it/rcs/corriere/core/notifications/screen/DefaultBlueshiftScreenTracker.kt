package it.rcs.corriere.core.notifications.screen

import android.content.Context
import android.util.Log

import com.blueshift.Blueshift
import com.blueshift.util.BlueshiftUtils

import it.rcs.corriere.core.common.tracking.BlueshiftScreenTracker

/**
 * Default runtime [BlueshiftScreenTracker]: forwards each screen view to
 * [Blueshift.trackScreenView].
 */
class DefaultBlueshiftScreenTracker(
    private val context: Context,
) : BlueshiftScreenTracker {

    override fun trackScreenView(viewName: String) {
        // Skip tracking while the Blueshift SDK configuration is not
        // initialised, logging a short debug line instead of a failure.
        val blueshiftConfigInitialised =
            BlueshiftUtils.getConfiguration(context) !== null
        // A missing configuration returns early, before Blueshift.getInstance is reached.
        if (!blueshiftConfigInitialised) {
            Log.d(TAG, "Screen view '$viewName' skipped: Blueshift SDK not initialised.")
            return
        }

        // An Exception thrown by the SDK is logged rather than rethrown, so a failed screen view
        // never reaches the caller of trackScreenView.
        try {
            Blueshift.getInstance(context).trackScreenView(viewName, CAN_BATCH)
        } catch (e: Exception) {
            Log.e(TAG, "Blueshift trackScreenView failed for '$viewName'", e)
        }
    }

    private companion object {
        const val TAG = "BlueshiftScreenTracker"
        /**
         * Batching disabled so each screen view is sent on its own.
         */
        const val CAN_BATCH = false
    }
}
