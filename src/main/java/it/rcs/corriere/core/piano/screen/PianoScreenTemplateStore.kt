package it.rcs.corriere.core.piano.screen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Source of template deliveries per Piano screen.
 */
interface PianoScreenTemplateStore {
    /**
     * current is a StateFlow, so it always holds a value for new collectors.
     */
    fun observe(screenKey: PianoScreenKey): Flow<PianoScreenDeliveries?>
    val current: StateFlow<PianoScreenDeliveries?>
}
