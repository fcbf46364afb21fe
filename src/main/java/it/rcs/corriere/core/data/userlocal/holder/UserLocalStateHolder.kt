package it.rcs.corriere.core.data.userlocal.holder

import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory cache of the latest [UserLocalState], exposed both as a hot [StateFlow] and
 * through a synchronous ownership-checked accessor.
 */
class UserLocalStateHolder {

    /**
     * Collectors see Idle until the first update.
     */
    private val _state: MutableStateFlow<UserLocalState> = MutableStateFlow(UserLocalState.Idle)
    val state: StateFlow<UserLocalState> = _state.asStateFlow()

    fun update(newState: UserLocalState) {
        // StateFlow drops a value equal to the current one, so collectors get no new emission.
        _state.value = newState
    }

    fun clear() {
        _state.value = UserLocalState.Idle
    }

    /**
     * Returns the [UserLocalState.Resolved] state only if it was computed for [requestedRunaId].
     *
     * A Resolved entry is tied to the Runa that was linked when it was resolved; for any other
     * Runa the caller receives `null` (Idle-equivalent).
     *
     * For Resolved with `ownerRunaId == null` (guest-resolved): only returned for guest callers
     * (requestedRunaId == null). Not returned for any authenticated caller.
     */
    fun getIfOwnedBy(requestedRunaId: String?): UserLocalState.Resolved? {
        val current = _state.value
        if (current !is UserLocalState.Resolved) return null
        // null == null matches, so a guest-resolved entry is returned only to guest callers.
        // Fallback always yields null.
        return if (current.ownerRunaId == requestedRunaId) current else null
    }
}
