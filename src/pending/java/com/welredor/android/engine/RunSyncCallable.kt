/*
 * Captures manager, engine, map, LookalikeData and pair up front and defers
 * EventSyncManager.runSync with all five until call runs, returning its result.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.LookalikeData
import java.util.concurrent.Callable

internal class RunSyncCallable(
    private val manager: EventSyncManager,
    private val engine: EventSyncEngine,
    private val map: Map<*, *>,
    private val data: LookalikeData,
    private val pair: Pair<*, *>
) : Callable<Any?> {
    override fun call(): Any? = EventSyncManager.runSync(manager, engine, map, data, pair)
}
