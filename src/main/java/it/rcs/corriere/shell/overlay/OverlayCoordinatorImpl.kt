/*
 * Keeps all overlay state in one StateFlow that each controller callback updates atomically, and
 * sends one-shot effects on a separate SharedFlow. Flag callbacks overwrite a single field. Bottom
 * sheets and shell dialogs are counted up and down and never drop below zero. A manina reload
 * clears both manina flags. The only effect, closing all sheets, fires when the expanded player
 * goes from hidden to visible.
 */
package it.rcs.corriere.shell.overlay

import android.util.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

private const val TAG = "OverlayCoordinator"

internal class OverlayCoordinatorImpl : OverlayCoordinator {

    private val _state = MutableStateFlow(OverlayState())
    override val state: StateFlow<OverlayState> = _state.asStateFlow()

    /**
     * With no replay and one extra buffer slot, tryEmit never suspends, and an effect sent while
     * no collector is subscribed is lost rather than replayed to later subscribers.
     */
    private val _effects = MutableSharedFlow<OverlayEffect>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    override val effects: SharedFlow<OverlayEffect> = _effects.asSharedFlow()

    override fun requestShowManina() {
        Log.d(TAG, "requestShowManina")
        _state.update { it.copy(maninaRequested = true) }
    }

    override fun dismissManinaForSession() {
        Log.d(TAG, "dismissManinaForSession")
        _state.update { it.copy(dismissedForSession = true) }
    }

    override fun onManinaReloadStarted() {
        Log.d(TAG, "onManinaReloadStarted")
        // Clears both the pending request and the session dismissal in a single atomic update.
        _state.update { it.copy(maninaRequested = false, dismissedForSession = false) }
    }

    override fun snackbarVisibilityChanged(isVisible: Boolean) {
        Log.d(TAG, "snackbarVisibilityChanged=$isVisible")
        _state.update { it.copy(snackbarVisible = isVisible) }
    }

    // Sheets are counted rather than flagged, so overlapping show/hide pairs
    // don't clear each other.
    override fun onBottomSheetShown() {
        val newState = _state.updateAndGet { it.copy(bottomSheetCount = it.bottomSheetCount + 1) }
        Log.d(TAG, "onBottomSheetShown count=${newState.bottomSheetCount}")
    }

    override fun onBottomSheetHidden() {
        // Clamped at zero, so an unmatched hide at count 0 leaves 0 instead of -1.
        val newState = _state.updateAndGet { it.copy(bottomSheetCount = (it.bottomSheetCount - 1).coerceAtLeast(0)) }
        Log.d(TAG, "onBottomSheetHidden count=${newState.bottomSheetCount}")
    }

    override fun onMiniPlayerVisibilityChanged(isVisible: Boolean) {
        Log.d(TAG, "onMiniPlayerVisibilityChanged=$isVisible")
        _state.update { it.copy(miniPlayerVisible = isVisible) }
    }

    override fun onExpandedPlayerVisibilityChanged(isVisible: Boolean) {
        Log.d(TAG, "onExpandedPlayerVisibilityChanged=$isVisible")
        // getAndUpdate returns the state before the change, so the effect fires only on a
        // false-to-true transition; repeated true calls emit nothing.
        val previous = _state.getAndUpdate { it.copy(expandedPlayerVisible = isVisible) }
        val becameVisible = isVisible && !previous.expandedPlayerVisible
        if (becameVisible) _effects.tryEmit(OverlayEffect.ForceCloseAllSheets)
    }

    override fun onBottomAdBandOccupancyChanged(isOccupied: Boolean) {
        Log.d(TAG, "onBottomAdBandOccupancyChanged=$isOccupied")
        _state.update { it.copy(bottomAdBandOccupied = isOccupied) }
    }

    override fun onShellDialogPresenceChanged(isPresent: Boolean) {
        // Counted like sheets: present adds 1 and absent subtracts 1, floored at 0, so two
        // presents followed by one absent leave a count of 1.
        val step = if (isPresent) 1 else -1
        val newState = _state.updateAndGet { it.copy(shellDialogCount = (it.shellDialogCount + step).coerceAtLeast(0)) }
        Log.d(TAG, "onShellDialogPresenceChanged isPresent=$isPresent count=${newState.shellDialogCount}")
    }
}
