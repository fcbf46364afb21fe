/*
 * Hosts a JavaScript script in an engine from the factory and drives it by evaluating call strings
 * (init, query_ids, process_events, update_environment) whose arguments are JSON from the Moshi
 * adapters. updateScript must run first, because it creates the engine and loads the script; the
 * other update methods throw IllegalStateException while no engine exists. The script reports
 * state changes through onStateChange, which merges them into queryStateSubject, and
 * queryStatesObservable publishes them paired with the current user id. During a (re)start the
 * user id is None, which silences the observable and makes updateSession and updateData return
 * early. Every method that touches the engine runs under the instance's monitor.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.EngineExecutionThrowable
import com.welredor.android.engine.EngineImplementation
import com.welredor.android.engine.EngineImplementationFactory
import com.welredor.android.engine.EventSyncEngine
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.segments
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

@Suppress("TooManyFunctions")
internal class RhinoEventSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineImplementationFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : EventSyncEngine {

    private val environmentAdapter: JsonAdapter<Environment> = moshi.adapter(Environment::class.java)
    private val engineTracker = engineFactory.engineTracker
    private val eventListAdapter: JsonAdapter<List<Event>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))
    private val queryStatesAdapter: JsonAdapter<Map<String, QueryState.EventSyncQueryState>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                QueryState.EventSyncQueryState::class.java
            )
        )
    /**
     * Holds None while startEngine runs and Some(userId) once it completes, so that
     * half-initialized state is never published and is never matched by isUserId.
     */
    private val userIdSubject: BehaviorSubject<Option<String>> = BehaviorSubject.createDefault<Option<String>>(None)
    private val queryStateSubject: BehaviorSubject<Map<String, QueryState.EventSyncQueryState>> =
        BehaviorSubject.createDefault(emptyMap())

    /**
     * switchMap disposes the previous inner stream when the id changes, so a None stops emissions.
     * On Some, the BehaviorSubject replays the latest map at once, and distinctUntilChanged drops
     * pairs equal to the last one.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState.EventSyncQueryState>>> =
        userIdSubject.switchMap { userId ->
            when (userId) {
                is None -> Observable.empty()
                is Some -> queryStateSubject
                    .map { userId.value to it }
                    .distinctUntilChanged()
            }
        }

    override fun querySegmentsObservable(): Observable<Pair<String, List<Int>>> =
        queryStatesObservable.map { (userId, queryStateMap) -> userId to queryStateMap.segments() }

    /**
     * Null until updateScript succeeds, and null again after close or a failed updateScript.
     */
    private var engine: EngineImplementation? = null

    /**
     * These last-applied values let updateData skip identical calls; startEngine resets them to
     * the data it applied.
     */
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null
    private var lastTpd: Map<String, List<String>>? = null

    override fun engineScheduler(): Scheduler = engineFactory.scheduler()

    override fun close() {
        // Locks the same monitor as the @Synchronized methods, so close cannot interleave with a
        // script or event call.
        synchronized(this@RhinoEventSyncEngine) {
            engine?.close()
            engine = null
        }
    }

    @Synchronized
    override fun updateScript(
        userId: String,
        sessionId: String,
        script: String,
        queryState: Map<String, QueryState.EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {

        logger.d {
            "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId, cachedEvents = ${cachedEvents.size}, unprocessedEvents = ${unprocessedEvents.size}, maxCachedEvents = $maxCachedEvents)"
        }

        // The old engine is closed and cleared first, so if creation or loading fails, engine
        // stays null rather than pointing at a closed instance.
        engine?.close()
        engine = null
        val created = engineFactory.create(0)
        engine = try {
            created
                .apply {
                    // Callbacks are registered before the script and init run, so state changes
                    // raised from then on reach onStateChange and onErrors.
                    setCallbacks(::onStateChange, ::onErrors)
                    try {
                        evaluate(script)
                    } catch (e: OutOfMemoryError) {
                        // OutOfMemoryError while loading the script is rethrown as
                        // WelredorOutOfMemoryException.
                        throw WelredorOutOfMemoryException(e)
                    }
                    // The script is tracked only after it evaluated without throwing.
                    engineTracker?.trackCall(
                        "script",
                        mapOf(
                            "js" to script
                        )
                    )
                }.also { engine ->
                    startEngine(
                        engineImpl = engine,
                        userId = userId,
                        sessionId = sessionId,
                        queryState = queryState,
                        cachedEvents = cachedEvents,
                        unprocessedEvents = unprocessedEvents,
                        thirdParty = thirdParty,
                        segments = segments,
                        lookalike = lookalike,
                        maxCachedEvents = maxCachedEvents
                    )
                }
        } catch (t: Throwable) {
            // Any failure, including from startEngine, closes the half-built engine before
            // rethrowing; the assignment to engine never happens.
            created.close()
            throw t
        }

        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String, events: List<Event>) {
        // Calls for a user other than the one currently published, or made while none is
        // published, are ignored without error.
        if (!isUserId(userId)) return
        logger.d { "JAVASCRIPT: updateSession" }
        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        // Events are processed before the environment is switched to the new session id.
        esProcessEvents(engine, events)
        esUpdateEnvironment(engine, Environment(sessionId))
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        if (!isUserId(userId)) return
        // Skips the update when all three values equal the last applied ones. For example, a
        // repeat call with the same maps and lookalike evaluates nothing.
        if (thirdParty == lastTpd && lookalike == lastLookalike && segments == lastSegments) return
        this.lastTpd = thirdParty
        this.lastLookalike = lookalike
        this.lastSegments = segments

        logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }

        val engine = engine ?: throw IllegalStateException("Engine not initialized")
        esUpdateEnvironment(engine, mapDataToEnvironment(thirdParty, lookalike, segments))
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        cachedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {

        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }
        // Reuses the already loaded script but restarts with empty query state and no unprocessed
        // events.
        engine?.let {
            startEngine(
                engineImpl = it,
                userId = userId,
                sessionId = sessionId,
                cachedEvents = cachedEvents,
                unprocessedEvents = emptyList(),
                thirdParty = thirdParty,
                segments = segments,
                lookalike = lookalike,
                maxCachedEvents = maxCachedEvents,
                queryState = emptyMap()
            )
        } ?: throw IllegalStateException("Engine not initialized")

        logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    override fun processEvents(events: List<Event>) {
        synchronized(this@RhinoEventSyncEngine) {
            logger.d { "JAVASCRIPT: processEvents(${events.size})" }
            engine?.let {
                esProcessEvents(it, events)
            } ?: throw IllegalStateException("Engine not initialized")
        }
    }

    @Suppress("LongParameterList")
    private fun startEngine(
        engineImpl: EngineImplementation,
        userId: String,
        sessionId: String,
        queryState: Map<String, QueryState.EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        // Unpublishes the user first, so observers and isUserId see no user until the engine is
        // fully set up.
        userIdSubject.onNext(None)

        // Only keep query states and segments for the query ids the current script reports.
        val presentQueryIds = queryIds(engineImpl)
        // For example, with stored keys {a, b} and script ids {a, c}, the state keeps only a;
        // segments {a, x} become {a}.
        val filteredQueryState = queryState.filter { it.key in presentQueryIds }
        val segmentsParsed = segments.intersect(presentQueryIds)

        // Published while the user id is None, so it surfaces only once Some(userId) is emitted at
        // the end.
        queryStateSubject.onNext(filteredQueryState)

        // Initialize passing session id as user id.
        initialize(
            engineImpl,
            filteredQueryState,
            Environment(
                userId = sessionId,
                thirdParty = emptyMap(),
                lookalike = emptyMap()
            ),
            cachedEvents.takeLast(maxOf(maxCachedEvents + MAX_API_EVENTS - unprocessedEvents.size, 0))
        )

        if (unprocessedEvents.isNotEmpty()) {
            esProcessEvents(engineImpl, unprocessedEvents)
        }

        // Recording what was applied lets a following identical updateData be skipped.
        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segmentsParsed

        esUpdateEnvironment(engineImpl, mapDataToEnvironment(thirdParty, lookalike, segmentsParsed))
        userIdSubject.onNext(Some(userId))
    }

    @Throws(EngineExecutionThrowable::class)
    private fun evaluateAndLog(engineImpl: EngineImplementation, script: String): Any? {
        // Logs the full call string, which can include the whole script or large JSON payloads.
        logger.d { "JAVASCRIPT: $script" }

        return try {
            engineImpl.evaluate(script)
        } catch (t: Throwable) {
            // Every throwable from evaluate, OutOfMemoryError included, leaves here as
            // EngineExecutionThrowable. The OutOfMemoryError handlers in the callers therefore see
            // only errors raised outside this call, such as during JSON encoding.
            throw EngineExecutionThrowable(script, t)
        }
    }

    private fun initialize(
        engineImpl: EngineImplementation,
        queryStates: Map<String, QueryState.EventSyncQueryState>,
        environment: Environment,
        eventsCache: List<Event>
    ) {
        try {
            val monaco = queryStatesAdapter.toJson(queryStates)
            val env = environmentAdapter.toJson(environment)
            val eventHistory = eventListAdapter.toJson(eventsCache)
            // The JSON texts are inserted as JavaScript literals, so the call is init(stateObject,
            // envObject, eventArray).
            val initCall = "init($monaco,$env,$eventHistory)"
            engineTracker?.trackCall(
                "init",
                mapOf(
                    "query_states" to monaco,
                    "environment" to env,
                    "event_history" to eventHistory
                )
            )
            evaluateAndLog(engineImpl, initCall)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun queryIds(engineImpl: EngineImplementation): Set<String> {
        return try {
            // The result must be a List whose elements are all Strings. For example, ["a", 1]
            // filters down to one element out of two and throws IllegalStateException.
            val queryIds = evaluateAndLog(engineImpl, "query_ids()")

            (queryIds as? List<*>).toOption()
                .flatMap { list -> list.filterIsInstance<String>().takeIf { it.size == list.size }.toOption() }
                .map { it.toSet() }
                // query_ids() returned something that is not a list of strings
                .getOrElse { throw IllegalStateException("Invalid query ids: $queryIds") }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Encodes the environment to JSON, tracks it, and evaluates it as an update_environment call.
     */
    private fun esUpdateEnvironment(engineImpl: EngineImplementation, environment: Environment) {
        try {
            val env = environmentAdapter.toJson(environment)
            val updateEnvironment = "update_environment($env)"
            engineTracker?.trackCall(
                "update_environment",
                mapOf(
                    "environment" to env
                )
            )
            evaluateAndLog(engineImpl, updateEnvironment)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Encodes the events as a JSON array and passes it to process_events in one evaluation.
     */
    private fun esProcessEvents(engineImpl: EngineImplementation, events: List<Event>) {
        try {
            val eventsData = eventListAdapter.toJson(events)
            val processEvents = "process_events($eventsData)"
            engineTracker?.trackCall(
                "process_events",
                mapOf(
                    "events" to eventsData
                )
            )
            evaluateAndLog(engineImpl, processEvents)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun mapDataToEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ): Environment {

        // Turns each entry into a key mapped to true; duplicate entries collapse into one key.
        fun stringListToMap(list: List<String>) = (list.map { it to true }).toMap()

        val abstractedTpd: Map<String, Map<String, Boolean>> = thirdParty.mapValues { stringListToMap(it.value) }

        // First-party segments go under the "1p" key. Because + lets the right-hand map win, they
        // replace any "1p" entry that thirdParty already has.
        val additionalTPD = mapOf("1p" to stringListToMap(segments.toList()))

        // Each lookalike model becomes id -> {"1p": weights}; with associate, a repeated id keeps
        // the last model.
        return Environment(
            lookalike = (lookalike.models.associate { it.id to mapOf("1p" to it.weights) }),
            thirdParty = abstractedTpd + additionalTPD
        )
    }

    /**
     * None gives null from getOrNull, which never equals a String, so this is false whenever no
     * user is published.
     */
    private fun isUserId(userId: String) = userIdSubject.value?.getOrNull() == userId

    @Suppress("Unused")
    internal fun onStateChange(updatedQueries: String) {
        engineTracker?.trackCall(
            "state_change",
            mapOf(
                "delta" to updatedQueries
            )
        )
        // Reads the subject's current value synchronously; the default is only a fallback, because
        // the subject is created with an empty map.
        val currentMap = queryStateSubject.first(emptyMap()).blockingGet().toMutableMap()
        currentMap.putAll(queryStatesAdapter.fromJson(updatedQueries) ?: emptyMap())
        queryStateSubject.onNext(currentMap)
    }

    @Suppress("Unused")
    internal fun onErrors(errors: String) {
        // Passes the error string from the script to the reporter as it is.
        errorReporter.report(errors)
    }

    companion object {
        /**
         * The number of events set aside on top of maxCachedEvents when sizing the cached history
         * in startEngine.
         */
        private const val MAX_API_EVENTS = 1000
    }
}
