/*
 * Turns the outcome of an update into the result passed to the callback. On success, it installs
 * the prepared Confiant as the shared instance, reports an init report if configured to, and
 * returns that instance. An update failure is passed on with its error, and any Throwable becomes
 * a wrapped Unexpected failure.
 */
package com.confiant.android.sdk

import android.util.Log
import kotlin.concurrent.withLock

internal class UpdateResultHandler(
    private val callback: (Result<Confiant, Error>) -> Unit,
    private val config: WebViewBaseConfig,
    private val environment: Environment,
    private val confiant: Confiant
) : (Result<Unit, Error>) -> Unit {

    fun onUpdateResult(updateResult: Result<Unit, Error>) {
        val result: Result<Confiant, Error> = try {
            when (updateResult) {
                is Result.Success -> {
                    // The instance is set before the report is built. If reporting then throws,
                    // the instance stays set while the callback receives a failure.
                    Confiant.sharedLock.withLock {
                        Confiant.setInstance(confiant)
                    }
                    // The init report is sent only when slot matching is enabled in the config.
                    if (config.slotMatchingEnabled) {
                        val werror = Werror.werrorFromReport(
                            InAppInitReport.createInAppInitReport(
                                environment,
                                Confiant.version(),
                                Confiant.buildId(),
                                Confiant.versionName(),
                                Confiant.getMember(),
                                config
                            ).value,
                            config.propertyId,
                            Confiant.reportMeta()
                        )
                        Confiant.reportWerror(werror, config)
                    }
                    Result.Success(confiant)
                }
                is Result.Failure -> Result.Failure(updateResult.error)
            }
        } catch (throwable: Throwable) {
            val unexpected = Error.Unexpected.wrap(throwable)
            // Logging must never break the error path
            try {
                Log.e("ConfiantSDK", "Unexpected error $unexpected")
            } catch (ignored: Throwable) {
            }
            Result.Failure(unexpected)
        }
        // The callback runs outside the try, once per call, so a throw from it is not caught here.
        callback(result)
    }

    override operator fun invoke(p1: Result<Unit, Error>) = onUpdateResult(p1)

}
