package it.rcs.corriere.shell.adv

import android.util.Log
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.adv.api.InterstitialAdHandle

private const val LOG_TAG = "InterstitialCoordinator"

/**
 * Destroys this handle, containing any [Throwable] it raises.
 *
 * When [primaryFailure] is given, a failure raised here is attached to it as a suppressed
 * exception so it is not lost.
 */
internal fun InterstitialAdHandle.destroyQuietly(primaryFailure: Throwable? = null) {
    try {
        destroy()
    } catch (disposalFailure: Throwable) {
        // Destruction is best-effort: log it and attach it to the primary failure, if any.
        Log.w(LOG_TAG, "interstitial handle destroy() threw", disposalFailure)
        // Without a primary failure, the disposal failure is only logged and then dropped.
        primaryFailure?.addSuppressed(disposalFailure)
    }
}

/** Ready, Degraded and Failed are terminal phases. */
internal fun AdvServiceState.isTerminal(): Boolean =
    this is AdvServiceState.Ready || this is AdvServiceState.Degraded || this is AdvServiceState.Failed
