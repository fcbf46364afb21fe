package it.rcs.corriere.shell.overlay

import it.rcs.corriere.core.common.overlay.BottomSheetPresenceController
import it.rcs.corriere.core.piano.manina.ManinaPresenceController
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Broker tra i controller UI-agnostic e i presenter dell'app.
 *
 * I controller emettono segnali tipizzati (`requestShowManina`,
 * `dismissManinaForSession`, `onManinaReloadStarted`) quando la loro
 * logica di dominio scatta. Lo stato derivato è esposto in [state],
 * gli effetti one-shot in [effects].
 */
interface OverlayCoordinator : ManinaPresenceController, BottomSheetPresenceController {

    val state: StateFlow<OverlayState>

    /**
     * One-shot effects: there is no replay, so a collector only receives effects emitted while it
     * is subscribed.
     */
    val effects: SharedFlow<OverlayEffect>

    fun snackbarVisibilityChanged(isVisible: Boolean)

    fun onMiniPlayerVisibilityChanged(isVisible: Boolean)

    /**
     * Becoming visible also emits ForceCloseAllSheets on effects.
     */
    fun onExpandedPlayerVisibilityChanged(isVisible: Boolean)

    fun onBottomAdBandOccupancyChanged(isOccupied: Boolean)

    /**
     * Counted: every true must be paired with a false.
     */
    fun onShellDialogPresenceChanged(isPresent: Boolean)
}
