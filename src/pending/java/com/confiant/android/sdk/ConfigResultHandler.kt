/*
 * Handles the result of fetching a WebView base config. On success it builds a config using the
 * store's cookie and applies it as a monitored, non-forced update, passing UpdateCallback to
 * receive the outcome of that apply. A fetch failure, or any throw while applying, becomes an
 * Error that is logged and reported as a Werror. No exception ever leaves invoke.
 */
package com.confiant.android.sdk

import android.util.Log
import kotlin.concurrent.withLock

internal class ConfigResultHandler(
    val confiant: Confiant,
    val configSource: ConfigStore,
    configPair: WebViewBaseConfig.WebViewConfigPair,
) : (Result<WebViewBaseConfig, Error>) -> Unit {
    override fun invoke(getConfigResult: Result<WebViewBaseConfig, Error>) {
        var werror: Error? = null
        try {
            werror = when (getConfigResult) {
                is Result.Success -> {
                    // The cookie is read on every successful fetch, so each applied config carries
                    // the store's current cookie.
                    val cookie = configSource.cookie()
                    confiant.applyConfig(
                        getConfigResult.value.buildWebViewConfig(cookie),
                        forcedDetection = false,
                        isMonitor = true,
                        UpdateCallback(confiant),
                    )
                    null
                }
                is Result.Failure -> Error.TimedUpdate.create(getConfigResult.error)
            }
        } catch (t: Throwable) {
            // Anything thrown by the cookie lookup or by applyConfig is wrapped as an Unexpected
            // error. Logging is guarded so that a failure to log cannot stop the report that
            // follows.
            werror = Error.Unexpected.create(t)
            try {
                Log.e("ConfiantSDK", "Unexpected error $werror")
            } catch (ignored: Throwable) {
            }
        }
        werror?.let { error ->
            try {
                confiant.also {
                    // The base config is only read while the lock is held. Logging and tracking
                    // happen after the lock is released. If fromError returns null, nothing is
                    // tracked. Any failure during reporting is swallowed.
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
