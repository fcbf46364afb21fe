package it.rcs.corriere.core.domain.piano

import kotlinx.coroutines.flow.SharedFlow

/**
 * Stream di segnali che chiede di ricaricare l'experience Piano.
 */
interface PianoExperienceRefreshSignal {
    /**
     * Carries only Unit: subscribers learn that a reload is needed, not why.
     */
    val refreshes: SharedFlow<Unit>
}
