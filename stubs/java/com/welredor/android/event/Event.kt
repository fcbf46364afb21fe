// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the session, event processing and event-time types the event sync uses.
package com.welredor.android.event

import com.welredor.android.engine.EngineScheduler
import com.welredor.android.engine.EventSyncEngineStateTracker
import com.welredor.android.engine.EventSyncQueryStateProvider
import com.welredor.android.engine.QueryStateProvider
import com.welredor.android.engine.model.QueryState.EventSyncQueryState
import com.welredor.android.event.db.model.EventEntity
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.Date

data class UserIdAndSessionId(val userId: String, val sessionId: String)

interface SessionIdProvider {
    fun sessionIdObservable(): Observable<UserIdAndSessionId>
}

interface LatestEventTimeRepository {
    fun getLatestEventTime(userId: String): Date?

    fun setLatestEventTime(userId: String, time: Date?)
}

interface EventProcessor {
    fun process(
        engine: EventSyncEngineStateTracker,
        engineScheduler: EngineScheduler,
        queryStateProvider: EventSyncQueryStateProvider,
    ): Completable
}

interface SegmentEventProcessor {
    fun process(queryStateProvider: QueryStateProvider): Completable

    fun initialiseWithUser(userId: String, queryStates: Map<String, EventSyncQueryState>)

    fun processEvents(userId: String, events: Sequence<EventEntity>)

    fun segmentStateObservable(): Observable<Pair<String, Set<String>>>
}
