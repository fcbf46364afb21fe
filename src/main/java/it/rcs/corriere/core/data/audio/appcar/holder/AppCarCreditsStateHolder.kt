package it.rcs.corriere.core.data.audio.appcar.holder

import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsState
import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Reactive holder for App Car credits state.
 *
 * Emits `Idle` until a status is applied (or the state is cleared).
 * `Resolved` carries the status together with the runaId it belongs to;
 * `Unavailable` marks the fail-open path.
 *
 * Thread-safety: [MutableStateFlow] is thread-safe for writes.
 */
class AppCarCreditsStateHolder {
    private val _state = MutableStateFlow<AppCarCreditsState>(AppCarCreditsState.Idle)
    val state: StateFlow<AppCarCreditsState> = _state.asStateFlow()

    /** Stamps a resolved credits status for [ownerRunaId]. */
    fun applyResolved(ownerRunaId: String, status: AppCarCreditsStatus) {
        _state.value = AppCarCreditsState.Resolved(ownerRunaId, status)
    }

    /** Stamps the fail-open path. */
    fun markUnavailable() {
        _state.value = AppCarCreditsState.Unavailable
    }

    /** Drops to `Idle`. */
    fun clear() {
        _state.value = AppCarCreditsState.Idle
    }

    /**
     * Returns the current [AppCarCreditsState.Resolved] payload if and
     * only if its [AppCarCreditsState.Resolved.ownerRunaId] matches
     * [requestedRunaId]; returns `null` in all other cases (`Idle`,
     * `Unavailable`, or `Resolved` for a different owner).
     */
    fun getIfOwnedBy(requestedRunaId: String): AppCarCreditsState.Resolved? {
        val current = _state.value as? AppCarCreditsState.Resolved ?: return null
        return if (current.ownerRunaId == requestedRunaId) current else null
    }
}
