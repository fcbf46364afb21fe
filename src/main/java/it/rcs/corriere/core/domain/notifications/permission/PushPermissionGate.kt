package it.rcs.corriere.core.domain.notifications.permission

import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome

/**
 * Gate for the POST_NOTIFICATIONS runtime permission, requested only when needed.
 *
 * The interface lives in `:core:domain` so callers stay platform-free; the
 * platform implementation is bound elsewhere.
 */
interface PushPermissionGate {

    /**
     * Returns the resulting [PushPermissionOutcome]. The implementation is
     * responsible for showing the system prompt and capturing the user's
     * choice.
     */
    suspend fun requestIfNeeded(): PushPermissionOutcome
}
