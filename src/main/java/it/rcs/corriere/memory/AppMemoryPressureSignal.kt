/*
 * Turns Android trim-memory callbacks into a stream of Unit pulses exposed as
 * MemoryPressureSignal.events. It reacts only once registered as a ComponentCallbacks2.
 * onTrimMemory is the only emitter; the other two callbacks do nothing.
 */
package it.rcs.corriere.memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration

import it.rcs.corriere.core.adv.memory.MemoryPressureSignal

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppMemoryPressureSignal : ComponentCallbacks2, MemoryPressureSignal {
    /**
     * The flow has no replay and one buffer slot. A pulse sent while nobody collects is lost, and
     * a pulse sent while one is still buffered is dropped by tryEmit.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val events: SharedFlow<Unit> = _events.asSharedFlow()

    override fun onTrimMemory(level: Int) {
        // Running-low and higher trim levels signal pressure; UI-hidden and lower levels are ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW &&
            level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        ) {
            _events.tryEmit(Unit)
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in ComponentCallbacks; kept as a no-op (memory pressure handled via onTrimMemory).")
    override fun onLowMemory() {
        // Legacy callback; superseded by onTrimMemory. No-op is intentional.
    }

    override fun onConfigurationChanged(newConfig: Configuration) = Unit
}
