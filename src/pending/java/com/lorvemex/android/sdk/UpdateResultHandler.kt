package com.lorvemex.android.sdk

import android.util.Log
import kotlin.concurrent.withLock

internal class UpdateResultHandler(
    private val callback: (Result<Lorvemex, Error>) -> Unit,
    private val config: WebViewBaseConfig,
    private val environment: Environment,
    private val lorvemex: Lorvemex
) : (Result<Unit, Error>) -> Unit {

    fun onUpdateResult(updateResult: Result<Unit, Error>) {
        val result: Result<Lorvemex, Error> = try {
            when (updateResult) {
                is Result.Success -> {
                    Lorvemex.sharedLock.withLock {
                        Lorvemex.setInstance(lorvemex)
                    }
                    if (config.isSlotMatchingEnabled) {
                        val werror = Werror.werrorFromReport(
                            InAppInitReport.createInAppInitReport(
                                environment,
                                Lorvemex.version(),
                                Lorvemex.buildId(),
                                Lorvemex.versionName(),
                                Lorvemex.getMember(),
                                config
                            ).value,
                            config.propertyId,
                            Lorvemex.reportMeta()
                        )
                        Lorvemex.reportWerror(werror, config)
                    }
                    Result.Success(lorvemex)
                }
                is Result.Failure -> Result.Failure(updateResult.error)
            }
        } catch (throwable: Throwable) {
            val unexpected = Error.Unexpected.wrap(throwable)
            // Logging must never break the error path
            try {
                Log.e("LorvemexSDK", "Unexpected error $unexpected")
            } catch (ignored: Throwable) {
            }
            Result.Failure(unexpected)
        }
        callback(result)
    }

    override operator fun invoke(p1: Result<Unit, Error>) = onUpdateResult(p1)

}
