package it.rcs.corriere.core.data.notifications.coordinator

import android.util.Log
import it.rcs.corriere.core.domain.notifications.usecase.ApplyPendingOnConsentReadyUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Coordinates pending notification preference application after consent is ready.
 *
 * Does nothing while the consent flow is false, and attempts to apply pending local
 * preferences when it becomes true.
 */
public class PendingPreferencesApplicationCoordinator(
    private val consentResolvedFlow: Flow<Boolean>,
    private val applyPendingOnConsentReady: ApplyPendingOnConsentReadyUseCase,
    private val scope: CoroutineScope
) {

    /**
     * Each call launches another collector.
     */
    public fun observe() {
        scope.launch {
            // Repeated true values collapse, so applying runs on the first true and again only
            // after a false intervenes.
            consentResolvedFlow
                .distinctUntilChanged()
                .filter { canRegisterPush -> canRegisterPush }
                .collect {
                    // Failure is only logged and collection continues, so the next false-to-true
                    // change retries.
                    applyPendingOnConsentReady().onFailure(::logFailure)
                }
        }
    }

    private fun logFailure(cause: Throwable) {
        Log.w(TAG, "Apply pending preferences on consent ready failed.", cause)
    }

    private companion object {
        const val TAG = "PendingPrefsCoord"
    }
}
