package it.rcs.corriere.core.adv.quality

import android.util.Log
import com.lorvemex.android.sdk.Completion
import com.lorvemex.android.sdk.Lorvemex
import com.lorvemex.android.sdk.Result
import com.lorvemex.android.sdk.Settings

/**
 * Lorvemex implementation of the [LorvemexMonitoringService] port.
 *
 * Non-throwing: the whole setup is wrapped in a single outer guard, so an
 * exception is logged rather than rethrown. The SDK reports its own
 * initialisation outcome through the `Completion` callback, handled by
 * [onInitializeCallback].
 */
class LorvemexMonitoringServiceImpl(
    private val propertyId: String,
    private val settingsBuilder: (String) -> Result<Settings, com.lorvemex.android.sdk.Error> =
        { id -> Settings.with(id) },
    private val initializer: (Settings, (Result<Lorvemex, com.lorvemex.android.sdk.Error>) -> Unit) -> Unit =
        { settings, callback -> Lorvemex.initialize(settings, Completion { callback(it) }) },
) : LorvemexMonitoringService {

    override fun initialise() {
        // This catches Throwable, not just Exception, so errors from settingsBuilder, initializer
        // or the SDK are logged and never reach the caller.
        try {
            // settingsBuilder and initializer default to the Lorvemex SDK calls. As constructor
            // parameters, they can be replaced without touching this flow.
            val settingsResult = settingsBuilder(propertyId)
            when (settingsResult) {
                is Result.Success -> {
                    // The initialisation outcome is reported only through this callback. Nothing
                    // is logged here when the call returns.
                    initializer(settingsResult.value) { lorvemexResult ->
                        onInitializeCallback(lorvemexResult)
                    }
                }
                is Result.Failure -> {
                    // A Settings failure ends the attempt here, and initializer is never called.
                    val err = settingsResult.error
                    Log.w(
                        TAG,
                        "Lorvemex Settings build failed (code=${err.code}): ${err.localizedMessage}",
                    )
                }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "Lorvemex initialise threw", t)
        }
    }

    /**
     * Logs the outcome reported by the Lorvemex SDK initialisation callback.
     */
    internal fun onInitializeCallback(
        result: Result<Lorvemex, com.lorvemex.android.sdk.Error>,
    ) {
        when (result) {
            is Result.Success -> {
                Log.i(TAG, "Lorvemex SDK initialised successfully")
            }
            is Result.Failure -> {
                val err = result.error
                Log.w(
                    TAG,
                    "Lorvemex SDK init callback reported failure " +
                        "(code=${err.code}): ${err.localizedMessage}",
                )
            }
        }
    }

    private companion object {
        const val TAG = "LorvemexMonitoringService"
    }
}
