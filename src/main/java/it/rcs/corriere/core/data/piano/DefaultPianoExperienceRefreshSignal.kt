/*
 * Broadcasts refresh pulses for Piano experiences: bump emits Unit to current collectors, and
 * later subscribers get no replayed pulse.
 */
package it.rcs.corriere.core.data.piano

import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class DefaultPianoExperienceRefreshSignal : PianoExperienceRefreshSignal {
    private val _refreshes = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
    )
    override val refreshes: SharedFlow<Unit> = _refreshes.asSharedFlow()

    fun bump() {
        // With no collectors the pulse is simply dropped; if a slow collector has filled the
        // single buffer slot, tryEmit returns false and that pulse is lost.
        _refreshes.tryEmit(Unit)
    }
}
