package it.rcs.corriere.core.adv.liveramp.securesignals

import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks

/**
 * Delegate for the GMA RTB secure‑signals surface backed by LiveRamp
 * RampID.
 *
 * **Errors**: `collectSignals` is wrapped in try/catch. The catch reports
 * an `AdError` with the throwable's message verbatim.
 */
public class RampIdSecureSignalAdapterDelegate(
    private val currentEnvelope: () -> String = LiveRampSecureSignalCache::current,
) {

    public companion object {
        /** Adapter version triplet (major.minor.micro). */
        public const val ADAPTER_VERSION_MAJOR: Int = 1
        public const val ADAPTER_VERSION_MINOR: Int = 0
        public const val ADAPTER_VERSION_MICRO: Int = 0

        /** SDK version triplet reported by [sdkVersionInfo]. */
        public const val SDK_VERSION_MAJOR: Int = 2
        public const val SDK_VERSION_MINOR: Int = 0
        public const val SDK_VERSION_MICRO: Int = 0

        /** `AdError` error code for signal‑collection failures. */
        public const val ERROR_CODE_SIGNAL_UNAVAILABLE: Int = 1

        /** Error domain stamped on every emitted `AdError`. */
        public const val ERROR_DOMAIN: String = "it.rcs.corriere.core.adv.liveramp"
    }

    /**
     * Adapter initialization. There is nothing to warm up, so this
     * always reports success.
     */
    public fun initialize(callback: InitializationCompleteCallback) {
        callback.onInitializationSucceeded()
    }

    /**
     * Collect a secure signal for the GMA pipeline. Reads the current
     * envelope (`""` sentinel when no emittable id is available) and
     * forwards it to [callbacks]. On any throwable, reports failure via
     * `callbacks.onFailure`.
     */
    public fun collectSignals(callbacks: SignalCallbacks) {
        // Catching Throwable keeps a failure in the supplier or the callback from escaping into
        // the GMA signal pipeline.
        try {
            val envelope = currentEnvelope()
            Log.d("LiveRampIdentity", "collectSignals — present=${envelope.isNotEmpty()}")
            // An empty envelope is still reported as success; absence is signalled by the empty
            // string, not by onFailure.
            callbacks.onSuccess(envelope)
        } catch (throwable: Throwable) {
            Log.w("LiveRampIdentity", "collectSignals failed — reporting failure to GMA.", throwable)
            // A throwable without a message produces an AdError with an empty message, always
            // under the same code and domain.
            callbacks.onFailure(
                AdError(
                    ERROR_CODE_SIGNAL_UNAVAILABLE,
                    throwable.message.orEmpty(),
                    ERROR_DOMAIN,
                ),
            )
        }
    }

    /** Adapter version. */
    public fun versionInfo(): VersionInfo =
        VersionInfo(ADAPTER_VERSION_MAJOR, ADAPTER_VERSION_MINOR, ADAPTER_VERSION_MICRO)

    /** SDK version. */
    public fun sdkVersionInfo(): VersionInfo =
        VersionInfo(SDK_VERSION_MAJOR, SDK_VERSION_MINOR, SDK_VERSION_MICRO)
}
