package it.rcs.corriere.core.domain.overlay

import kotlinx.coroutines.flow.StateFlow

// Marca e sottoscrive la visibilita' di un overlay bloccante a schermo intero.
interface BlockingSystemOverlayStateHolder {
    /**
     * New subscribers get the current value at once; equal values are not re-emitted.
     */
    val isBlockingOverlayVisible: StateFlow<Boolean>
    fun setBlockingOverlayVisible(visible: Boolean)
}
