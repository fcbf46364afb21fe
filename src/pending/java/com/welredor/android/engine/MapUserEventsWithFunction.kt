/*
 * Holds one map from construction and supplies it, with each UserEvents emission, to
 * EventSyncManager.mapUserEventsWith.
 */
package com.welredor.android.engine

import com.welredor.android.event.EventFetcher
import io.reactivex.functions.Function

internal class MapUserEventsWithFunction(
    private val map: Map<*, *>
) : Function<EventFetcher.UserEvents, Any?> {
    override fun apply(t: EventFetcher.UserEvents): Any? =
        EventSyncManager.mapUserEventsWith(map, t)
}
