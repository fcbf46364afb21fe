/*
 * Drives the location permission prompt: an allow click asks the bridge for the system permission
 * and records the answer through the completion use case, while a skip records a refusal without
 * asking. Each path sets isSubmitting before launching its coroutine and sends a Resolved effect
 * once the use case returns.
 */
package it.rcs.corriere.userlocal.permission

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.userlocal.location.CompleteLocationPermissionFlowUseCase
import kotlinx.coroutines.launch

class LocationPermissionViewModel(
    private val bridge: LocationPermissionLauncherBridge,
    private val completeFlow: CompleteLocationPermissionFlowUseCase,
) : BaseCorriereViewModel<LocationPermissionState, LocationPermissionEvent, LocationPermissionEffect>(
    initialState = LocationPermissionState(),
) {

    override fun onEvent(event: LocationPermissionEvent) {
        when (event) {
            LocationPermissionEvent.Initialize -> Unit
            LocationPermissionEvent.AllowClicked -> onAllowClicked()
            LocationPermissionEvent.SkipClicked -> onSkipClicked()
        }
    }

    private fun onAllowClicked() {
        // Clicks arriving while a request is in flight are ignored, so the bridge and use case run
        // once per submission.
        if (state.value.isSubmitting) return
        updateState { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            val granted = bridge.requestPermission()
            completeFlow(granted = granted)
            updateState { it.copy(isSubmitting = false) }
            sendEffect(LocationPermissionEffect.Resolved)
        }
    }

    private fun onSkipClicked() {
        if (state.value.isSubmitting) return
        updateState { it.copy(isSubmitting = true) }
        viewModelScope.launch {
            // Unlike the allow path, isSubmitting stays true here, so any later Allow or Skip
            // click is ignored.
            completeFlow(granted = false)
            sendEffect(LocationPermissionEffect.Resolved)
        }
    }
}
