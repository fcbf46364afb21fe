package it.rcs.corriere.core.adv.memory

import it.rcs.corriere.core.adv.ui.AdSlotHandleCache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Size the cache is trimmed to on each memory-pressure event. */
public const val FLOOR_ON_PRESSURE: Int = 8

/**
 * Glue that pulls memory-pressure events out of [MemoryPressureSignal]
 * and translates them into cache-trim calls on [AdSlotHandleCache].
 *
 * **Lifecycle**: [observe] starts the collector and runs on
 * [scope]. The coroutine lives until the scope is cancelled. There is
 * no "stop" method.
 */
public class MemoryPressureCacheTrimmer(
    private val signal: MemoryPressureSignal,
    private val cache: AdSlotHandleCache,
    private val scope: CoroutineScope,
) {

    /**
     * Start observing [signal.events]. Calling more than once collects
     * twice and thus doubles the trim calls.
     */
    public fun observe() {
        // Every event trims to FLOOR_ON_PRESSURE whatever the cache's current size. Events emitted
        // before observe() runs are missed unless the SharedFlow replays them.
        signal.events
            .onEach { cache.trimTo(FLOOR_ON_PRESSURE) }
            .launchIn(scope)
    }
}
