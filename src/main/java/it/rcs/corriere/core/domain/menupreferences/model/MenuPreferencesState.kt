/*
 * Closed set of menu preference states: idle, loading, a resolved list tied to its owner, or a
 * fallback with a reason.
 */
package it.rcs.corriere.core.domain.menupreferences.model

sealed interface MenuPreferencesState {
    data object Idle : MenuPreferencesState
    data object Loading : MenuPreferencesState

    /**
     * A resolved list can still carry a fallback reason.
     */
    data class Resolved(
        val ownerRunaId: String,
        val preferences: List<String>,
        val fallbackReason: MenuPreferencesFallbackReason? = null,
    ) : MenuPreferencesState

    data class Fallback(
        val reason: MenuPreferencesFallbackReason,
    ) : MenuPreferencesState
}
