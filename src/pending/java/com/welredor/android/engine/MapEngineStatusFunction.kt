/*
 * Forwards each emitted EventSyncEngine, together with the captured manager, to
 * EventSyncManager.mapEngineStatus.
 */
package com.welredor.android.engine

import io.reactivex.functions.Function

internal class MapEngineStatusFunction(
    private val manager: EventSyncManager
) : Function<EventSyncEngine, Any?> {
    override fun apply(t: EventSyncEngine): Any? = EventSyncManager.mapEngineStatus(manager, t)
}
