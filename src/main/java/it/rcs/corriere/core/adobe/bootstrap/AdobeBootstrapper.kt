package it.rcs.corriere.core.adobe.bootstrap

import android.util.Log
import it.rcs.corriere.core.adobe.AdobeService

/**
 * Initialises the Adobe SDK.
 *
 * The call is fail-open: any [Throwable] during [AdobeService.configure] is swallowed
 * and logged.
 */
public class AdobeBootstrapper(
    private val adobeService: AdobeService,
) {
    public fun boot() {
        // Any Throwable, Errors included, is only logged as a warning, so boot() always returns
        // normally.
        runCatching {
            adobeService.configure()
        }.onFailure { throwable ->
            Log.w(TAG, "Adobe bootstrap failed (fail-open).", throwable)
        }
    }

    private companion object {
        const val TAG = "AdobeBootstrapper"
    }
}
