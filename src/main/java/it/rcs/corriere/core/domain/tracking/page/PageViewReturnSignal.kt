package it.rcs.corriere.core.domain.tracking.page

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Segnale leggero emesso da [notifyReturn] e osservabile tramite [events].
 * Se nessuno sta ascoltando, viene tenuto solo l'ultimo segnale.
 */
class PageViewReturnSignal {
    /**
     * DROP_OLDEST lets tryEmit never fail; with no replay, late subscribers miss earlier signals.
     */
    private val _events = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun notifyReturn() {
        _events.tryEmit(Unit)
    }
}
