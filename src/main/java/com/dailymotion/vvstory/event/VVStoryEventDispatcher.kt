/*
 * Keeps one process-wide set of listeners, in insertion order and without duplicates, and delivers
 * each dispatched event to them later on the main thread.
 */
package com.dailymotion.vvstory.event

import android.os.Handler
import android.os.Looper

object VVStoryEventDispatcher {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<VVStoryEventListener>()

    fun addListener(listener: VVStoryEventListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: VVStoryEventListener) {
        listeners.remove(listener)
    }

    fun dispatch(event: VVStoryEvent) {
        // Listeners are notified on the main thread
        mainHandler.post {
            // Iterating a copy lets a listener add or remove listeners mid-delivery without
            // breaking the loop.
            for (listener in listeners.toList()) {
                listener.onEvent(event)
            }
        }
    }

    fun clear() {
        listeners.clear()
    }
}
