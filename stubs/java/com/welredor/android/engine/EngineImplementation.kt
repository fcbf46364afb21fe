// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the script engine types (plain stand-ins: no segment script runs here).
package com.welredor.android.engine

import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import io.reactivex.Scheduler

interface EngineImplementation {
    val queryIds: Set<String>

    fun setCallbacks(onStateChange: (String) -> Unit, onErrors: (String) -> Unit)

    fun evaluate(script: String): Any?

    fun create(script: String)

    fun init(environment: Environment)

    fun setEventsCache(cachedEvents: List<Event>)

    fun updateInternalState(internal: Map<String, StateSyncQueryState>)

    fun updateEnvironment(environment: Environment)

    fun processEvents(events: List<Event>)

    fun calculateDelta(queryState: Map<String, StateSyncQueryState>, lastSentState: Map<String, StateSyncQueryState>): String?

    fun updateExternalState(externalState: String): String?

    fun migrateDirect(legacyState: Map<String, StateSyncQueryState>)

    fun migrateViaCache(environment: Environment)

    fun mergeMigratedStates(): Pair<String, String>?

    fun close()
}

interface EngineTracker {
    fun trackCall(name: String, arguments: Map<String, String>)
}

interface EngineImplementationFactory {
    val engineTracker: EngineTracker?

    fun create(optimisedEngineChance: Int): EngineImplementation

    fun scheduler(): Scheduler
}
