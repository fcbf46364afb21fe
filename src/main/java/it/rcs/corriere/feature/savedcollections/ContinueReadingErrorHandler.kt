package it.rcs.corriere.feature.savedcollections

import android.util.Log

/**
 * Only logs; the throwable is never rethrown or stored in state.
 */
private class ContinueReadingErrorHandler {
    fun handle(e: Throwable) {
        // observeContinueReading errors are non-fatal — log and keep state as-is.
        Log.e("SavedCollectionsVM", "observeContinueReading failed", e)
    }
}
