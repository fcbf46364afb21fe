/*
 * Captures a map and a UserEvents value once, then sends both with each incoming pair to
 * EventSyncManager.mapPairWithEvents.
 */
package com.welredor.android.engine

import com.welredor.android.event.EventFetcher
import io.reactivex.functions.Function

internal class MapPairWithEventsFunction(
    private val map: Map<*, *>,
    private val events: EventFetcher.UserEvents
) : Function<Pair<*, *>, Any?> {
    override fun apply(t: Pair<*, *>): Any? = EventSyncManager.mapPairWithEvents(map, events, t)
}
