package it.rcs.corriere.core.piano

import android.content.Context
import android.util.Log
import io.piano.android.composer.Composer
import it.rcs.corriere.core.piano.config.PianoConfig

private const val TAG = "PianoManager"

/**
 * Entry point to initialise the Piano Composer SDK.
 *
 * Configuration is supplied via [PianoConfig], given in the constructor.
 * Call [init] once to store the application context and initialise Composer.
 *
 * ```
 * Composer.init(context, config.aid, config.endpoint)
 * ```
 */
class PianoManager(private val config: PianoConfig) {

    private var applicationContext: Context? = null

    /**
     * Stores the application [context] so that [reinitialize] can be called later,
     * then initialises Composer immediately.
     */
    fun init(context: Context) {
        // Storing applicationContext rather than the given context avoids holding an Activity
        // after it is destroyed.
        applicationContext = context.applicationContext
        reinitialize()
    }

    /**
     * Re-calls [Composer.init] with the stored context and the given configuration.
     *
     * [init] must have been called first; otherwise this is a no-op with a log entry.
     */
    fun reinitialize() {
        val context = applicationContext
        if (context == null) {
            Log.e(TAG, "Cannot reinitialize: init() has not been called yet")
            return
        }

        try {
            Composer.init(
                application = context,
                aid = config.aid,
                endpoint = config.endpoint
            )
            Log.d(TAG, "Piano Composer initialised: aid=${config.aid}, endpoint=${config.endpoint}")
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught; the failure is logged and swallowed, so callers get
            // no signal that Composer is not initialised.
            Log.e(TAG, "Failed to initialise Piano Composer", e)
        }
    }
}
