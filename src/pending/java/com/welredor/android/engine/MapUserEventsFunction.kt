/*
 * Stateless Function handing each UserEvents emission to EventSyncManager.mapUserEvents and
 * returning its result.
 */
package com.welredor.android.engine

import com.welredor.android.event.EventFetcher
import io.reactivex.functions.Function

internal class MapUserEventsFunction : Function<EventFetcher.UserEvents, Any?> {
    override fun apply(t: EventFetcher.UserEvents): Any? = EventSyncManager.mapUserEvents(t)
}
