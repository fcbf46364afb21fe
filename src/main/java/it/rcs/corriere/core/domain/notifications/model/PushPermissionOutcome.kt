package it.rcs.corriere.core.domain.notifications.model

/**
 * Outcome of the platform-specific push permission prompt.
 *
 * `Authorized` — user granted (or was already granted).
 * `Denied` — `isHardDenial=true` when a permanent denial.
 */
sealed interface PushPermissionOutcome {
    data object Authorized : PushPermissionOutcome

    /**
     * Callers must branch on isHardDenial; a plain Denied check treats both kinds alike.
     */
    data class Denied(val isHardDenial: Boolean) : PushPermissionOutcome
}
