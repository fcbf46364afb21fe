// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the segment engines' interfaces (event sync and state sync), the query-state provider type and the engine's errors.
package com.welredor.android.engine

import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.io.Closeable

interface EventSyncEngine : EventSyncEngineStateTracker, EngineScheduler, EventSyncQueryStateProvider, Closeable {
    fun querySegmentsObservable(): Observable<Pair<String, List<Int>>>

    fun processEvents(events: List<Event>)
}

interface StateSyncEngine : Closeable {
    val queryStatesObservable: Observable<Pair<String, Map<String, StateSyncQueryState>>>

    fun querySegmentsObservable(): Observable<Pair<String, List<Int>>>

    fun engineScheduler(): Scheduler

    fun create(script: String)

    fun setEventsCache(cachedEvents: List<Event>)

    fun updateInternalState(internal: Map<String, StateSyncQueryState>)

    fun start(userId: String, sessionId: String, thirdParty: Map<String, List<String>>, segments: Set<String>, lookalike: LookalikeData)

    fun updateSession(userId: String, sessionId: String)

    fun updateData(userId: String, thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>)

    fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
    )

    fun processEvents(events: List<Event>)

    fun calculateDelta(queryState: Map<String, StateSyncQueryState>, lastSentState: Map<String, StateSyncQueryState>): String

    fun updateExternalState(externalState: String, evaluate: Boolean): String

    fun migrateDirect(legacyState: Map<String, StateSyncQueryState>)

    fun migrateViaCache(userId: String, sessionId: String, thirdParty: Map<String, List<String>>, segments: Set<String>, lookalike: LookalikeData)

    fun mergeMigratedStates(): Pair<Map<String, StateSyncQueryState>, String>
}

interface QueryStateProvider {
    val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>
}

class WelredorOutOfMemoryException(cause: OutOfMemoryError) : Exception(cause)

class EngineExecutionThrowable(val script: String, cause: Throwable) : Exception(cause)
