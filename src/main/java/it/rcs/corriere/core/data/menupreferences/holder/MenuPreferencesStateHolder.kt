package it.rcs.corriere.core.data.menupreferences.holder

import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

// Single source of truth for the menu preferences snapshot
// (MutableStateFlow + thin API). The type is `MenuPreferencesState`
// rather than a raw `List<String>`, so consumers can tell the
// not-yet-resolved `Idle` state apart from a resolved snapshot.
//
// Owner check: the accessor that returns a Resolved also requires the
// caller to pass the requesting runaId; if the snapshot was hydrated for a
// different runaId we return null, so a previous user's snapshot is never
// handed to another user.
class MenuPreferencesStateHolder {

    /**
     * Starts at Idle, so collectors can tell "not resolved yet" apart from a resolved empty list.
     */
    private val _state = MutableStateFlow<MenuPreferencesState>(MenuPreferencesState.Idle)
    val state: StateFlow<MenuPreferencesState> = _state.asStateFlow()

    /** Replace the snapshot. */
    fun update(newState: MenuPreferencesState) {
        _state.value = newState
    }

    /** Reset to `Idle`. */
    fun clear() {
        _state.value = MenuPreferencesState.Idle
    }

    /**
     * Returns the cached `Resolved` snapshot only if it was hydrated for the
     * given runaId. Returns null when the snapshot is not `Resolved` or
     * belongs to a different user.
     */
    fun getIfOwnedBy(requestedRunaId: String): MenuPreferencesState.Resolved? {
        // Read the value once, so the cast and the owner check see the same snapshot even if
        // update runs in between.
        val current = _state.value
        val resolved = current as? MenuPreferencesState.Resolved ?: return null
        // A snapshot owned by another runaId gives null, the same as Idle, so callers cannot tell
        // the two cases apart.
        return if (resolved.ownerRunaId == requestedRunaId) resolved else null
    }
}
