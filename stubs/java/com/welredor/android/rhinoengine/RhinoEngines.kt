// Stand-in for the Welredor Android SDK internals the tree lacks: not served on Maven Central;
// the two Rhino engine implementations the factory picks from (plain stand-ins: they hold no
// script and report no query), and the script object whose property keys are always strings.
package com.welredor.android.rhinoengine

import com.squareup.moshi.Moshi
import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineTracker
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

open class PlainEngineImplementation : EngineImplementation {
    override val queryIds: Set<String> = emptySet()

    override fun setCallbacks(onStateChange: (String) -> Unit, onErrors: (String) -> Unit) {}

    override fun evaluate(script: String): Any? = if (script == "query_ids()") emptyList<String>() else null

    override fun create(script: String) {}

    override fun init(environment: Environment) {}

    override fun setEventsCache(cachedEvents: List<Event>) {}

    override fun updateInternalState(internal: Map<String, StateSyncQueryState>) {}

    override fun updateEnvironment(environment: Environment) {}

    override fun processEvents(events: List<Event>) {}

    override fun calculateDelta(queryState: Map<String, StateSyncQueryState>, lastSentState: Map<String, StateSyncQueryState>): String = "{}"

    override fun updateExternalState(externalState: String): String = externalState

    override fun migrateDirect(legacyState: Map<String, StateSyncQueryState>) {}

    override fun migrateViaCache(environment: Environment) {}

    override fun mergeMigratedStates(): Pair<String, String>? = null

    override fun close() {}
}

class OptimisedRhinoEngineImplementation(val engineTracker: EngineTracker?) : PlainEngineImplementation()

class RhinoEngineImplementation(val engineTracker: EngineTracker?, val moshi: Moshi) : PlainEngineImplementation()

class AlwaysStringKeyObject(scope: Scriptable) : ScriptableObject(scope, null) {
    override fun getClassName(): String = "Object"
}
