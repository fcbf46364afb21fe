package it.rcs.corriere.core.domain.adv.entry

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Bus for [InterstitialEntry] events: callers report an entry through [notifyEntry],
 * subscribers collect [events]. Nothing is replayed to late subscribers.
 */
class InterstitialEntrySignal {
    /**
     * The single extra slot lets tryEmit succeed while a subscriber is busy; further entries
     * before it catches up are dropped.
     */
    private val _events = MutableSharedFlow<InterstitialEntry>(replay = 0, extraBufferCapacity = 1)
    val events: SharedFlow<InterstitialEntry> = _events.asSharedFlow()

    /** Emits an entry for `modelId` without suspending; it is dropped if the buffer is full. */
    fun notifyEntry(modelId: String) {
        _events.tryEmit(InterstitialEntry(modelId))
    }
}
