/*
 * Decides whether to surface a re-engagement prompt: requestShow does nothing when notifications
 * are already permitted, otherwise queries the push permission gate in the coroutine scope and
 * then either publishes the trigger or resets the cold-start counter. Collectors of trigger see
 * that value until dismissed clears it.
 */
package it.rcs.corriere.notifications.reengagement

import android.util.Log

import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome
import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementCoordinator
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementTrigger
import it.rcs.corriere.core.notifications.permission.NotificationPermissionChecker
import it.rcs.corriere.core.notifications.reengagement.ColdStartCounter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val TAG = "ReEngagementCoord"

/**
 * Implementation — owns the shared `trigger: StateFlow` and the cooldown update logic.
 *
 * `dismissed()` resets the cold-start counter unconditionally.
 */
class ReEngagementCoordinatorImpl(
    private val coldStartCounter: ColdStartCounter,
    private val permissionChecker: NotificationPermissionChecker,
    private val pushPermissionGate: PushPermissionGate,
    private val scope: CoroutineScope,
) : ReEngagementCoordinator {
    /**
     * Starts null, meaning no prompt is pending; a later hard denial replaces any previous
     * trigger.
     */
    private val _trigger = MutableStateFlow<ReEngagementTrigger?>(null)
    override val trigger: StateFlow<ReEngagementTrigger?> = _trigger.asStateFlow()

    override fun requestShow(trigger: ReEngagementTrigger) {
        val alreadyGranted =
            permissionChecker.isGranted()
        // Returns synchronously with no gate call, no trigger change and no counter reset.
        if (alreadyGranted) return

        scope.launch {
            val outcome =
                runCatching { pushPermissionGate.requestIfNeeded() }
                    .onFailure {
                        // fail-open: an exception in the gate is logged and treated as no outcome
                        Log.w(TAG, "PushPermissionGate failed for trigger=$trigger", it)
                    }.getOrNull()

            // Only a Denied outcome flagged as hard publishes the trigger; any other outcome,
            // including null after a gate failure, resets the counter instead.
            val isHardDenial = outcome is PushPermissionOutcome.Denied && outcome.isHardDenial
            if (isHardDenial) {
                _trigger.value = trigger
            } else {
                coldStartCounter.reset()
            }
        }
    }

    override fun dismissed() {
        scope.launch {
            coldStartCounter.reset()
        }
        // Cleared immediately, while the counter reset runs later in the scope.
        _trigger.value = null
    }
}
