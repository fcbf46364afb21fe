package it.rcs.corriere.core.audioplayer.service.auto

import android.util.Log
import it.rcs.corriere.core.domain.audio.listening.usecase.CheckListeningStatusUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Auto-only reconciliation of the listening state.
 *
 * After an Auto action, pulls the state for the affected content through
 * [CheckListeningStatusUseCase]. It takes no Android types besides the started content ids.
 */
class AutoListeningReconciler(
    private val checkListeningStatus: CheckListeningStatusUseCase,
    private val scope: CoroutineScope,
) {
    /**
     * Reconciles the listening state for [ids] (the content ids of the tracks just started from
     * Auto) by pulling the saved positions once. Blank ids are ignored. A failure is logged, not
     * rethrown: the reconcile is best-effort.
     */
    fun reconcile(ids: Collection<String>) {
        // Turning the ids into a set means duplicate ids are pulled only once.
        val keys = ids.filter { it.isNotBlank() }.toSet()
        if (keys.isEmpty()) return
        // The call returns at once and the pull runs later in the given scope.
        scope.launch {
            // A failure is only logged, so the caller never sees it.
            checkListeningStatus(keys).onFailure { error ->
                Log.w(TAG, "Listening reconcile failed for ${keys.size} ids: ${error.message}")
            }
        }
    }

    private companion object {
        const val TAG = "AutoListeningReconciler"
    }
}
