/*
 * Receives the outcome of applying a config. Success does nothing. A failure is wrapped as a
 * TimedUpdate error, logged, and tracked as a Werror built from the current base config.
 * Exceptions raised while building or reporting the error are caught, so invoke never throws.
 */
package com.confiant.android.sdk

import android.util.Log
import kotlin.concurrent.withLock

internal class UpdateCallback(
    val confiant: Confiant,
) : (Result<Unit, Error>) -> Unit {
    override fun invoke(result: Result<Unit, Error>) {

        var werror: Error? = null
        try {
            val eitherError: Error? = when (result) {
                is Result.Success -> {
                    null
                }
                is Result.Failure -> {
                    // The apply error is wrapped in TimedUpdate rather than passed on as it was
                    // received.
                    Error.TimedUpdate.create(result.error)
                }
            }
            werror = eitherError
        } catch (t: Throwable) {
            // An unexpected throw is converted into an Error, so it still goes through the same
            // reporting path.
            werror = Error.Unexpected.create(t)
            try {
                Log.e("ConfiantSDK", "Unexpected error $werror")
            } catch (ignored: Throwable) {
            }
        }
        werror?.let { error ->
            try {
                confiant.also {
                    // The base config is snapshotted under the lock and then used outside it. If
                    // fromError returns null, nothing is tracked.
                    it.lock.withLock { it.state.settings.baseConfig }.run {
                        Log.e(
                            "ConfiantSDK",
                            "Error: <${error.localizedMessage ?: "No description"}>",
                        )
                        Werror.Factory.fromError(
                            error = error,
                            configSettings = this,
                            buildType = Confiant.buildType,
                        )?.let { werror -> Confiant.trackWerror(werror, this) }
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
    }
}
