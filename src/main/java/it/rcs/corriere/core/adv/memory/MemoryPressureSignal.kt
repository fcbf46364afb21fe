package it.rcs.corriere.core.adv.memory

import kotlinx.coroutines.flow.SharedFlow

/**
 * Contract for observing memory-pressure events. The host supplies the
 * implementation; [MemoryPressureCacheTrimmer] hands each event to the
 * ad slot cache.
 */
public interface MemoryPressureSignal {

    /**
     * Stream of "the device is under memory pressure" events, one `Unit`
     * per observation.
     */
    public val events: SharedFlow<Unit>
}
