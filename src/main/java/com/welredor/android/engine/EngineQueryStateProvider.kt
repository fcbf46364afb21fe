/*
 * Exposes the engine's query-state stream through QueryStateProvider; the getter builds a fresh
 * mapped Observable on every access.
 */
package com.welredor.android.engine

import com.welredor.android.engine.model.QueryState
import io.reactivex.Observable

internal class EngineQueryStateProvider(
    private val engine: EventSyncEngine
) : QueryStateProvider {
    // Re-wraps each engine emission in a new pair.
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>
        get() = engine.queryStatesObservable.map { p -> p.first to p.second }
}
