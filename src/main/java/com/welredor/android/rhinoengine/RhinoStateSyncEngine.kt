/*
 * Wraps a script-engine backend behind the StateSyncEngine interface and holds the one live
 * EngineImplementation, which create builds and close releases. Most calls run under this
 * instance's monitor and turn OutOfMemoryError into WelredorOutOfMemoryException. The engine
 * reports results through two callbacks: query-state JSON is decoded into queryStateSubject,
 * paired with the current user from userIdSubject and published as queryStatesObservable, while
 * error strings go to the error reporter. create must succeed before any other call, or
 * IllegalStateException is thrown. start or updateUser then sets the current user, and
 * updateSession and updateData accept calls only for that user.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.engine.model.segments
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException

class RhinoStateSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val optimisedRhinoChance: Int
) : StateSyncEngine {
    /**
     * The data most recently sent to the engine, set by startEngine and updateData, so that
     * updateData can skip a repeat of identical data.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null

    /**
     * Null before create, after close and after a failed create; methods that need it throw
     * IllegalStateException while it is null.
     */
    private var engine: EngineImplementation? = null
    /**
     * Decodes a JSON object keyed by query id into typed query states; both the state callback and
     * mergeMigratedStates use it.
     */
    private val queryStatesAdapter: JsonAdapter<Map<String, StateSyncQueryState>> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, StateSyncQueryState::class.java))
    /**
     * None means no user is active, and then queryStatesObservable emits nothing.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(None)
    private val queryStateSubject =
        BehaviorSubject.createDefault<Map<String, StateSyncQueryState>>(mapOf())

    /**
     * switchMap drops the previous user's inner stream whenever the user id changes. Because
     * queryStateSubject is a BehaviorSubject, the new inner stream first emits the current map,
     * e.g. ("u1", {}) right after startEngine. distinctUntilChanged suppresses equal consecutive
     * pairs.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, StateSyncQueryState>>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is None -> Observable.empty()
                is Some -> {
                    val userId = maybeUserId.value
                    queryStateSubject.map { userId to it }.distinctUntilChanged()
                }
            }
        }

    override fun querySegmentsObservable(): Observable<Pair<String, List<Int>>> = queryStatesObservable.map { (userId, queryState) -> userId to queryState.segments() }

    override fun engineScheduler(): Scheduler = engineFactory.scheduler()

    @Throws(IOException::class)
    override fun close() {
        synchronized(this) {
            // Clearing the reference makes every later call fail until create runs again.
            engine?.close()
            engine = null
        }
    }

    override fun create(script: String) {
        synchronized(this) {
            // The old engine is closed before the new one is built, so a failing create leaves no
            // engine at all.
            engine?.close()
            engine = null
            val newEngine = engineFactory.create(optimisedRhinoChance)
            // Callbacks are set before the script runs, so state changes raised during creation
            // already reach the subjects.
            newEngine.setCallbacks(::onStateChange, ::onErrors)
            try {
                newEngine.create(script)
            } catch (e: OutOfMemoryError) {
                // runCatching stops a failing close from hiding the original error.
                runCatching { newEngine.close() }
                // OutOfMemoryError is rethrown as WelredorOutOfMemoryException throughout, so
                // callers can handle it as an ordinary exception.
                throw WelredorOutOfMemoryException(e)
            } catch (e: Exception) {
                runCatching { newEngine.close() }
                throw e
            }
            if (newEngine is OptimisedRhinoEngineImplementation) {
                logger.d { "Using optimised Rhino engine" }
            } else {
                logger.d { "Using standard Rhino engine" }
            }

            // Assigned only after the script loaded without throwing.
            engine = newEngine
        }
    }

    override fun setEventsCache(cachedEvents: List<Event>) {
        synchronized(this) {
            val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
            try {
                engine.setEventsCache(cachedEvents)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }
    }

    override fun updateInternalState(internal: Map<String, StateSyncQueryState>) {
        synchronized(this) {
            val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
            try {
                val queryIds = engine.queryIds
                // Keeps only entries for queries the loaded script defines; e.g. keys {a, b} with
                // queryIds [a] pass on just {a}.
                val filteredMap = internal.filter { queryIds.contains(it.key) }
                engine.updateInternalState(filteredMap)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }
        val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
        startEngine(engine, userId, sessionId, thirdParty, segments, lookalike)
        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        // Before any start, the current user id is null, so every call is ignored.
        if (!isUserId(userId)) {
            // Ignore updates for a user that is no longer the current one
            return
        }
        logger.d { "JAVASCRIPT: updateSession" }
        val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
        try {
            engine.updateEnvironment(Environment(sessionId = sessionId))
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    override fun updateData(userId: String, thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>) {
        synchronized(this) {
            if (!isUserId(userId)) {
                // Ignore updates for a user that is no longer the current one
                return
            }
            // A call that repeats the data stored by startEngine or the previous updateData
            // returns without touching the engine.
            if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) return
            lastTpd = thirdParty
            lastLookalike = lookalike
            lastSegments = segments

            logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }
            val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
            try {
                engine.updateEnvironment(mapDataToEnvironment(thirdParty, lookalike, segments))
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }
        val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
        // Clears the previous user's cached events and internal state before loading the new
        // external state. That state is loaded without evaluation, because startEngine evaluates
        // next. Calling the synchronized updateExternalState here is allowed because the monitor
        // is reentrant.
        engine.setEventsCache(listOf())
        engine.updateInternalState(mapOf())
        updateExternalState(externalQueryState, false)
        startEngine(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    override fun processEvents(events: List<Event>) {
        synchronized(this) {
            logger.d { "JAVASCRIPT: processEvents(${events.size})" }
            val engine = this.engine ?: throw IllegalStateException("Engine not initialized")
            try {
                engine.processEvents(events)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }
    }

    override fun calculateDelta(
        queryState: Map<String, StateSyncQueryState>,
        lastSentState: Map<String, StateSyncQueryState>
    ): String =
        synchronized(this) {
            logger.d { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
            try {
                // A null engine makes this expression null, and the elvis below turns that null
                // into IllegalStateException.
                engine?.calculateDelta(queryState, lastSentState)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            } ?: throw IllegalStateException("Engine not initialised.")
        }

    @Synchronized
    override fun updateExternalState(externalState: String, evaluate: Boolean): String {
        logger.d { "JAVASCRIPT: updateExternalState($externalState)" }
        val engine = this.engine
        // With no engine, both the update and the evaluation step are skipped, and the final line
        // throws.
        val externalStateOut = engine?.run {
            try {
                updateExternalState(externalState)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }

        if (evaluate) {
            try {
                // Pushes an Environment built with its defaults, so the engine evaluates against
                // the newly loaded state.
                engine?.updateEnvironment(Environment())
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }

        return externalStateOut ?: throw IllegalStateException("Engine not initialised.")
    }

    override fun migrateDirect(legacyState: Map<String, StateSyncQueryState>) {
        synchronized(this) {
            val engine = this.engine ?: throw IllegalStateException("Engine not initialised.")
            try {
                engine.migrateDirect(legacyState)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }
    }

    @Synchronized
    override fun migrateViaCache(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        val engine = this.engine ?: throw IllegalStateException("Engine not initialised.")
        val lookalikeMap = lookalike.asJsonMap()
        // Unlike startEngine, the full segment set is passed here, without intersecting it with
        // the engine's queryIds.
        val segmentsJson = thirdParty.mapToSegmentsMap(segments)
        val environment = Environment(sessionId, segments = segmentsJson, lookalike = lookalikeMap)
        try {
            engine.migrateViaCache(environment)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    override fun mergeMigratedStates(): Pair<Map<String, StateSyncQueryState>, String> =
        synchronized(this) {
            val engine = this.engine ?: throw IllegalStateException("Engine not initialised.")
            try {
                // A null result from the engine is reported as IllegalStateException. The JSON
                // string is then decoded into typed states and returned with the lastReported
                // value.
                val (queryStatesString, lastReported) = engine.mergeMigratedStates()
                    ?: throw IllegalStateException("Engine not initialised.")
                (queryStatesAdapter.fromJson(queryStatesString) as Map<String, StateSyncQueryState>) to lastReported
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }

    private fun startEngine(
        engine: EngineImplementation,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // Clearing the user first detaches subscribers, so state built for the previous user is
        // never paired with the new id. updateSession and updateData are also rejected until the
        // final onNext.
        userIdSubject.onNext(None)
        queryStateSubject.onNext(mapOf())

        val evaluatedSegments = engine.queryIds
        // Only segments the script evaluates are sent; e.g. segments {s1, s2} with queryIds [s1,
        // q9] give {s1}. lastSegments still stores the full set.
        val presentSegments = segments.intersect(evaluatedSegments)

        try {
            // The engine starts from an empty environment, and the user data is applied as a
            // separate update.
            engine.init(Environment(sessionId, segments = emptyMap(), lookalike = emptyMap()))
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments
        try {
            engine.updateEnvironment(mapDataToEnvironment(thirdParty, lookalike, presentSegments))
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        // Published last, so observers attach only after init and the data update have finished.
        userIdSubject.onNext(Some(userId))
    }

    private fun mapDataToEnvironment(thirdParty: Map<String, List<String>>, lookalike: LookalikeData, segments: Set<String>) = Environment(
        segments = thirdParty.mapToSegmentsMap(segments),
        lookalike = lookalike.asJsonMap()
    )

    /**
     * Turns every list into a set-like map of true values and adds the first-party segments under
     * FirstParty. For example, {"x": ["a", "b"]} with segments {"s"} becomes {"x": {"a": true,
     * "b": true}, "1p": {"s": true}}. An existing "1p" key in the input is overwritten.
     */
    private fun Map<String, List<String>>.mapToSegmentsMap(segments: Set<String>) =
        mapValues { it.value.associate { it to true } }.let { thirdParty ->
            thirdParty.toMutableMap().also {
                it[FirstParty] = segments.associate { it to true }
            }

        }

    /**
     * Maps each model id to its weights under the FirstParty key; with duplicate ids, the last
     * model wins because associate keeps the last pair.
     */
    private fun LookalikeData.asJsonMap(): Map<String, Map<String, Map<String, Double>>> =
        models.associate { it.id to mapOf(FirstParty to it.weights) }

    /**
     * None gives null from getOrNull, so any non-null id fails the check while no user is active.
     */
    private fun isUserId(userId: String?): Boolean = userIdSubject.value?.getOrNull() == userId

    private fun onStateChange(updatedQueries: String) {
        // A null decode result publishes an empty map instead of failing.
        val newState = queryStatesAdapter.fromJson(updatedQueries) ?: emptyMap()
        queryStateSubject.onNext(newState)
    }

    private fun onErrors(errors: String) {
        // The engine's error string is forwarded to the reporter unchanged.
        errorReporter.report(errors)
    }

    companion object {
        /**
         * Key that holds the first-party segments and the lookalike weights in Environment maps.
         */
        private const val FirstParty = "1p"
    }
}
