package it.rcs.corriere.core.adv.consent

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import it.rcs.corriere.core.adv.api.AdvServiceState
import it.rcs.corriere.core.common.consent.ConsentAwareSdkBootstrapper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Initialises [com.google.android.gms.ads.MobileAds] once and publishes the
 * outcome through [advServiceState].
 *
 * ### Cold-start semantics
 * Errors thrown by [MobileAds.initialize] are caught, logged, and translated
 * to [AdvServiceState.Failed]; the host app is never crashed.
 */
internal class GamBootstrapper(
    private val context: Context,
    private val advServiceState: MutableStateFlow<AdvServiceState>,
) : ConsentAwareSdkBootstrapper {

    /**
     * Single-shot guard; never reset. [AtomicBoolean.compareAndSet] keeps the
     * boot path lock-free and thread-safe.
     */
    private val initialized = AtomicBoolean(false)

    override fun boot() {
        // The flag flips before the SDK call and is never cleared, so a boot that ends in Failed
        // or Degraded is never retried.
        if (!initialized.compareAndSet(false, true)) {
            Log.d(TAG, "GAM bootstrap skipped: already initialised.")
            return
        }
        // Published before initialize so observers see Initializing before the completion callback
        // can set Ready or Degraded.
        advServiceState.value = AdvServiceState.Initializing

        try {
            MobileAds.initialize(context) { status: InitializationStatus ->
                resolveStateFrom(status)
            }
        } catch (e: Throwable) {
            // Synchronous SDK failures are funnelled into Failed instead of
            // crashing the host.
            Log.e(TAG, "MobileAds.initialize threw — fail-open.", e)
            // Only synchronous throws land here; later outcomes arrive through resolveStateFrom.
            advServiceState.value = AdvServiceState.Failed(e)
        }
    }

    /**
     * Projects the [InitializationStatus] into an [AdvServiceState]: any
     * adapter not in [AdapterStatus.State.READY] downgrades the state to
     * [AdvServiceState.Degraded], otherwise it becomes [AdvServiceState.Ready].
     */
    private fun resolveStateFrom(status: InitializationStatus) {
        val adapterStatusMap = status.adapterStatusMap
        val notReady = adapterStatusMap
            .filterValues { it.initializationState != AdapterStatus.State.READY }

        // An empty adapter map leaves notReady empty, giving Ready with "0 adapter(s)".
        if (notReady.isNotEmpty()) {
            val reason = "Adapters not ready: ${notReady.keys.joinToString()}"
            Log.w(TAG, reason)
            advServiceState.value = AdvServiceState.Degraded(reason)
        } else {
            Log.i(TAG, "MobileAds initialised (${adapterStatusMap.size} adapter(s) ready).")
            advServiceState.value = AdvServiceState.Ready
        }
    }

    private companion object {
        private const val TAG = "GamBootstrapper"
    }
}
