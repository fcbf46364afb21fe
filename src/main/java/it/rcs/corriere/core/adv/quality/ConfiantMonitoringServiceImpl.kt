package it.rcs.corriere.core.adv.quality

import android.util.Log
import com.confiant.android.sdk.Completion
import com.confiant.android.sdk.Confiant
import com.confiant.android.sdk.Result
import com.confiant.android.sdk.Settings

/**
 * Confiant implementation of the [ConfiantMonitoringService] port.
 *
 * Non-throwing: the whole setup is wrapped in a single outer guard, so an
 * exception is logged rather than rethrown. The SDK reports its own
 * initialisation outcome through the `Completion` callback, handled by
 * [onInitializeCallback].
 */
class ConfiantMonitoringServiceImpl(
    private val propertyId: String,
    private val settingsBuilder: (String) -> Result<Settings, com.confiant.android.sdk.Error> =
        { id -> Settings.with(id) },
    private val initializer: (Settings, (Result<Confiant, com.confiant.android.sdk.Error>) -> Unit) -> Unit =
        { settings, callback -> Confiant.initialize(settings, Completion { callback(it) }) },
) : ConfiantMonitoringService {

    override fun initialise() {
        // This catches Throwable, not just Exception, so errors from settingsBuilder, initializer
        // or the SDK are logged and never reach the caller.
        try {
            // settingsBuilder and initializer default to the Confiant SDK calls. As constructor
            // parameters, they can be replaced without touching this flow.
            val settingsResult = settingsBuilder(propertyId)
            when (settingsResult) {
                is Result.Success -> {
                    // The initialisation outcome is reported only through this callback. Nothing
                    // is logged here when the call returns.
                    initializer(settingsResult.value) { confiantResult ->
                        onInitializeCallback(confiantResult)
                    }
                }
                is Result.Failure -> {
                    // A Settings failure ends the attempt here, and initializer is never called.
                    val err = settingsResult.error
                    Log.w(
                        TAG,
                        "Confiant Settings build failed (code=${err.code}): ${err.localizedMessage}",
                    )
                }
            }
        } catch (t: Throwable) {
            Log.w(TAG, "Confiant initialise threw", t)
        }
    }

    /**
     * Logs the outcome reported by the Confiant SDK initialisation callback.
     */
    internal fun onInitializeCallback(
        result: Result<Confiant, com.confiant.android.sdk.Error>,
    ) {
        when (result) {
            is Result.Success -> {
                Log.i(TAG, "Confiant SDK initialised successfully")
            }
            is Result.Failure -> {
                val err = result.error
                Log.w(
                    TAG,
                    "Confiant SDK init callback reported failure " +
                        "(code=${err.code}): ${err.localizedMessage}",
                )
            }
        }
    }

    private companion object {
        const val TAG = "ConfiantMonitoringService"
    }
}
