// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the engine-side interfaces the event sync manager drives.
package com.welredor.android.engine

import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.QueryState.EventSyncQueryState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler

interface EngineManager {
    val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>

    fun run(): Completable
}

interface ScriptProvider {
    val script: Observable<String>
}

interface EngineScheduler {
    fun engineScheduler(): Scheduler
}

interface EventSyncQueryStateProvider {
    val queryStatesObservable: Observable<Pair<String, Map<String, EventSyncQueryState>>>
}

interface EventSyncEngineStateTracker {
    fun updateScript(
        userId: String,
        sessionId: String,
        script: String,
        queryState: Map<String, EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int,
    )

    fun updateSession(userId: String, sessionId: String, events: List<Event>)

    fun updateData(userId: String, thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>)

    fun updateUser(
        userId: String,
        sessionId: String,
        cachedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int,
    )
}
