/*
 * Casts each emitted value to Pair and returns EventFetcher.scheduleWithEngine for it, passing the
 * captured fetcher, EngineScheduler and EventSyncEngineStateTracker first; all three are set at
 * construction and shared by every call.
 */
package com.welredor.android.event

import com.welredor.android.engine.EngineScheduler
import com.welredor.android.engine.EventSyncEngineStateTracker
import io.reactivex.functions.Function

class EventFetcherExternalSyntheticLambda9(
    val fetcher: EventFetcher,
    val scheduler: EngineScheduler,
    val tracker: EventSyncEngineStateTracker
) : Function<Any, Any> {
    override fun apply(obj: Any): Any {
        return EventFetcher.scheduleWithEngine(
            this.fetcher,
            this.scheduler,
            this.tracker,
            obj as Pair<*, *>
        )
    }
}
