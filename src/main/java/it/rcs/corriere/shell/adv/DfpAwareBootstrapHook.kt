package it.rcs.corriere.shell.adv

import android.util.Log
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigRepository
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.common.consent.ThirdPartySdkBootstrapRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import it.rcs.corriere.core.adv.dfp.repository.DfpConfigState

private const val TAG = "DfpAwareBootstrapHook"

/**
 * Observes the (DFP config state, consent-resolved) tuple and, on the first
 * transition to `Loaded + consent resolved`, re-invokes
 * [ThirdPartySdkBootstrapRunner] on the main thread.
 */
internal class DfpAwareBootstrapHook(
    private val dfpConfigRepository: DfpConfigRepository,
    private val consentReadyStateHolder: ConsentReadyStateHolder,
    private val bootstrapRunner: ThirdPartySdkBootstrapRunner,
    private val applicationScope: CoroutineScope,
) {

    /**
     * Each call launches its own collector, so calling this twice runs the bootstrap twice.
     */
    fun observe() {
        applicationScope.launch {
            // Fire on the first transition to `Loaded + consent resolved` and stop.
            combine(
                dfpConfigRepository.state,
                consentReadyStateHolder.consentResolved,
            ) { state, resolved ->
                state is DfpConfigState.Loaded && resolved
            }
                .distinctUntilChanged()
                .filter { ready -> ready }
                .take(1)
                .collect {
                    Log.i(
                        TAG,
                        "DFP config Loaded + consent resolved — re-invoking ThirdPartySdkBootstrapRunner.",
                    )
                    // The bootstrap runs on Main.immediate.
                    try {
                        // Main.immediate skips the re-dispatch when the collector is already on
                        // the main thread.
                        withContext(Dispatchers.Main.immediate) {
                            bootstrapRunner.invoke()
                        }
                    } catch (t: Throwable) {
                        // Non-fatal: the bootstrap re-run is best-effort.
                        Log.w(TAG, "ThirdPartySdkBootstrapRunner re-invocation failed", t)
                    }
                }
        }
    }

}
