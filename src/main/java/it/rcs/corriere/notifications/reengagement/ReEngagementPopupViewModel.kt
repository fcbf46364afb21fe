package it.rcs.corriere.notifications.reengagement

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.notifications.model.PushPermissionOutcome
import it.rcs.corriere.core.domain.notifications.permission.PushPermissionGate
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementCoordinator
import kotlinx.coroutines.launch

/**
 * Logic for the popup that asks the user to enable notifications.
 *
 * Exposes a boolean flag indicating whether the coordinator has a pending trigger; the
 * consumer shows/hides the UI off that flag.
 */
class ReEngagementPopupViewModel(
    private val coordinator: ReEngagementCoordinator,
    private val pushPermissionGate: PushPermissionGate,
) : BaseCorriereViewModel<ReEngagementPopupState, ReEngagementPopupEvent, ReEngagementPopupEffect>(
    ReEngagementPopupState(),
) {

    override fun onEvent(event: ReEngagementPopupEvent) {
        when (event) {
            ReEngagementPopupEvent.Initialize -> startObservingTrigger()
            ReEngagementPopupEvent.CtaClicked -> onCtaClicked()
            ReEngagementPopupEvent.Dismissed -> coordinator.dismissed()
        }
    }

    private fun startObservingTrigger() {
        viewModelScope.launch {
            // A null trigger means nothing is pending, so every emission rewrites shouldShow and
            // the popup hides as soon as the trigger clears.
            coordinator.trigger.collect { trigger ->
                updateState {
                    it.copy(
                        isVisible = trigger != null,
                    )
                }
            }
        }
    }

    /**
     * CTA click flow. The CTA stays disabled while the permission request is pending.
     *
     * After the gate result lands, a hard denial emits [ReEngagementPopupEffect.OpenSystemSettings]
     * so the user can be sent to the OS settings screen; any other outcome needs nothing extra.
     *
     * `coordinator.dismissed()` is then called and the CTA is enabled again.
     */
    private fun onCtaClicked() {
        // A second tap while a request is in flight returns here, so only one permission request
        // runs at a time.
        if (state.value.isRequestingPermission) return
        updateState { it.copy(isRequestingPermission = true) }
        viewModelScope.launch {
            try {
                val outcome = pushPermissionGate.requestIfNeeded()
                // Only a hard denial opens system settings; a grant or a soft denial goes straight to
                // dismissal.
                if (outcome is PushPermissionOutcome.Denied && outcome.isHardDenial) {
                    sendEffect(ReEngagementPopupEffect.OpenSystemSettings)
                }
            } finally {
                // Dismissal runs after the gate finishes, whatever the outcome, so the popup closes on
                // grant and denial alike.
                coordinator.dismissed()
                updateState { it.copy(isRequestingPermission = false) }
            }
        }
    }
}
