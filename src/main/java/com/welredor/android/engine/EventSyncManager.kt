/*
 * Runs an event-sync engine for the current user. After waiting briefly for identification, it
 * builds an engine and seeds it in one updateScript call with the script, stored query states,
 * user events, third-party data, lookalikes and segment state. It then keeps a set of long-lived
 * tasks running against that engine until they finish, fail or are disposed. Query states the
 * engine emits are relayed to the shared subject and written to the repository. Later script,
 * third-party, lookalike and segment changes are pushed back into the engine on its own scheduler,
 * while persistence and relays run on Schedulers.io().
 */
package com.welredor.android.engine

import arrow.core.Tuple4
import arrow.core.Tuple7
import arrow.core.Tuple9
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.NamedRepositoryAdapter
import com.welredor.android.common.printDeveloperMessageOnError
import com.welredor.android.common.printDeveloperMessageOnSuccess
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.event.EventFetcher
import com.welredor.android.event.EventProcessor
import com.welredor.android.event.LatestEventTimeRepository
import com.welredor.android.event.SegmentEventProcessor
import com.welredor.android.event.SessionIdProvider
import com.welredor.android.event.db.EventDao
import com.welredor.android.event.db.model.mapToEvent
import com.welredor.android.identify.AliasPropertiesPublisher
import com.welredor.android.identify.AliasPublisher
import com.welredor.android.identify.db.model.AliasInfo
import com.welredor.android.logging.Logger
import com.welredor.android.lookalike.LookalikeDataProvider
import com.welredor.android.metrics.Metric
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.rhinoengine.RhinoEventSyncEngine
import com.welredor.android.thirdparty.ThirdPartyDataEventProcessor
import com.welredor.android.thirdparty.ThirdPartyDataProcessor
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.Function6
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * All collaborators are injected and every field is a val, so each call to run builds a new engine
 * and a new task pipeline over the same subject and repository.
 */
internal class EventSyncManager(
    private val moshi: Moshi,
    private val queryStatesSubject: BehaviorSubject<Pair<String, Map<String, QueryState>>>,
    private val sessionIdProvider: SessionIdProvider,
    private val scriptProvider: ScriptProvider,
    private val configProvider: ConfigProvider,
    private val eventFetcher: EventFetcher,
    private val eventProcessor: EventProcessor,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val lookalikeProvider: LookalikeDataProvider,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val thirdPartyDataEventProcessor: ThirdPartyDataEventProcessor,
    private val eventDao: EventDao,
    private val aliasPublisher: AliasPublisher,
    private val aliasPropertiesPublisher: AliasPropertiesPublisher,
    private val repository: NamedRepositoryAdapter<Pair<String, Map<String, QueryState.EventSyncQueryState>>>,
    private val latestFetchedEventTimeRepository: LatestEventTimeRepository,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val metricTracker: MetricTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineFactory: EngineImplementationFactory
) : EngineManager {

    /**
     * hide() exposes the subject read-only so consumers cannot push values, and because it is a
     * BehaviorSubject a new subscriber first gets the latest user-id and query-state pair.
     */
    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>> = queryStatesSubject.hide()

    /**
     * The other three sources are merged in so they run alongside engine creation for the life of
     * the pipeline. Each engine item that arrives is initialised and then drives its own tasks.
     * The returned Completable ends only when the merged sources and the per-engine tasks end, and
     * an error in any of them ends it.
     */
    override fun run(): Completable =
        waitForIdentify()
            .flatMapCompletable { aliases ->
                Observable.merge(
                    createEngine().toObservable(),
                    thirdPartyDataProcessor.process().toObservable(),
                    aliasPublisher.publishChanges(aliases).toObservable(),
                    aliasPropertiesPublisher.publish().toObservable()
                )
                    .doOnNext { logger.v { "Engine created" } }
                    .compose(initializeEngine())
                    .doOnNext { logger.v { "Engine initialised" } }
                    .flatMapCompletable { (engine, tpd, lookalikes, segments) ->
                        Completable.defer {
                            // defer builds these tasks only at subscription, after initialisation,
                            // so the repository read for thirdPartyDataEventProcessor sees the
                            // entry that initialisation stored or found. An empty repository
                            // yields an empty id and an empty key set. mergeArray runs all tasks
                            // at once, and the first error disposes the rest, which triggers
                            // doFinally and closes a RhinoEventSyncEngine.
                            Completable.mergeArray(
                                handleQueryStatesChange(engine),
                                handleScriptChanges(engine, engine),
                                serializeQueryStates(engine),
                                eventFetcher.monitor(engine, engine),
                                eventProcessor.process(engine, engine, engine),
                                segmentEventProcessor.process(object : QueryStateProvider {
                                    // Adapts the engine to the QueryStateProvider that
                                    // segmentEventProcessor expects; map { it } passes each value
                                    // through unchanged so the stream fits the declared type.
                                    override val queryStatesObservable: Observable<Pair<String, Map<String, QueryState>>>
                                        get() = engine.queryStatesObservable.map { it }
                                }),
                                thirdPartyDataEventProcessor.process(
                                    repository.get().toOption()
                                        .map { (userId, queryStates) -> userId to queryStates.keys }
                                        .getOrElse { "" to emptySet() },
                                    engine
                                ),
                                handleDataChange(engine, engine, tpd, lookalikes, segments)
                            )
                        }.doFinally { (engine as? RhinoEventSyncEngine)?.close() }
                    }
            }

    /**
     * One-second timer first, then up to TIMEOUT_FOR_IDENTIFY_IN_MS (5000 ms) for the first alias
     * publication, so the engine starts between about 1 and 6 seconds after run is subscribed.
     */
    private fun waitForIdentify(): Single<List<AliasInfo>> =
        Single
            .timer(1, TimeUnit.SECONDS)
            .flatMap {
                // Carry on without aliases if identification fails or times out
                aliasPublisher.publishFirst().timeout(TIMEOUT_FOR_IDENTIFY_IN_MS, TimeUnit.MILLISECONDS).onErrorReturnItem(emptyList())
            }

    /**
     * Builds a new RhinoEventSyncEngine for each subscription; run closes it once the tasks using
     * it terminate or are disposed.
     */
    private fun createEngine(): Single<EventSyncEngine> =
        Single.fromCallable<EventSyncEngine> { RhinoEventSyncEngine(moshi, engineFactory, errorReporter, logger) }

    /**
     * For each engine, takes the first value of each input, zips them, and loads them into the
     * engine on its scheduler. It then writes events and the latest fetch time, and emits the
     * engine with the third-party, lookalike and segment data it was seeded with so
     * handleDataChange can ignore that same starting value. flatMapSingle makes any failing input
     * fail run.
     */
    private fun initializeEngine(): ObservableTransformer<EventSyncEngine, Tuple4<EventSyncEngine, Map<String, List<String>>, LookalikeData, Pair<String, Set<String>>>> =
        ObservableTransformer { engineObservable ->
            engineObservable.flatMapSingle { engine ->
                // Pull the current session id as a single
                sessionIdProvider.sessionIdObservable()
                    .firstOrError()
                    .flatMap { userIdAndSessionId ->
                        // Fetch the latest script from the script provider
                        val scriptSingle =
                            scriptProvider.script
                                .firstOrError()
                                .printDeveloperMessageOnError(logger, "fetching script")
                                .printDeveloperMessageOnSuccess(logger) { "Script fetched" }

                        // Get events & query states for user
                        val eventsAndStatesSingle = getEventsAndQueryStatesForUser(userIdAndSessionId.userId)
                            .doOnSuccess { (queryStates, userEvents) ->
                                segmentEventProcessor.initialiseWithUser(userIdAndSessionId.userId, queryStates)
                                // Segment processing is initialised with the stored query states
                                // and fed cached plus unprocessed events before its first segment
                                // state is read in the next step.
                                segmentEventProcessor.processEvents(userIdAndSessionId.userId, (userEvents.cached + userEvents.unprocessed).asSequence())
                            }
                            .flatMap { eventsAndQueryState ->
                                segmentEventProcessor.segmentStateObservable().firstOrError().map { Triple(eventsAndQueryState.first, eventsAndQueryState.second, it) }
                            }

                        // Pull the latest tpd, lookalikes
                        val tpdSingle = thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError()
                        val lookalikesSingle = lookalikeProvider.lookalikeData().firstOrError()
                        // Any status other than NOT_CONNECTED counts as online; the flag is used
                        // only for the initialisation metric.
                        val isOnlineSingle = networkConnectivityProvider.observable.firstOrError().map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }
                        // eventsCacheSizeLimit becomes maxCachedEvents, which is passed to the
                        // engine and to each eventDao.insertEvents call.
                        val cacheSizeSingle = configProvider.configuration.firstOrError().map { it.eventsCacheSizeLimit }

                        // zip waits for all six singles and fails if any fails; the session pair
                        // from the outer flatMap is added to form a Tuple9. observeOn moves the
                        // doOnSuccess below onto the engine scheduler, so the engine update and
                        // the DAO writes happen there.
                        Single.zip(
                            scriptSingle,
                            eventsAndStatesSingle,
                            tpdSingle,
                            lookalikesSingle,
                            isOnlineSingle,
                            cacheSizeSingle,
                            Function6 { script: String, eventsAndStates: Triple<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents, Pair<String, Set<String>>>,
                                        tpd: Map<String, List<String>>, lookalikes: LookalikeData, isOnline: Boolean, maxCachedEvents: Int ->
                                Tuple9(script, userIdAndSessionId, eventsAndStates.first, eventsAndStates.second, tpd, lookalikes, eventsAndStates.third, isOnline, maxCachedEvents)
                            }
                        ).observeOn(engine.engineScheduler())
                            .doOnSuccess { (script, userIdAndSessionIdProvided, queryStates,
                                               userEvents, tpd, lookalikes, segments, isOnline, maxCachedEvents) ->
                                metricTracker.trackTime(
                                    {
                                        // Events are mapped with mapToEvent for the engine, and
                                        // only the second part of the segment pair is passed.
                                        // trackTime records how long this call takes as the engine
                                        // initialisation time.
                                        engine.updateScript(
                                            userIdAndSessionIdProvided.userId,
                                            userIdAndSessionIdProvided.sessionId,
                                            script,
                                            queryStates,
                                            userEvents.cached.map { it.mapToEvent() },
                                            userEvents.unprocessed.map { it.mapToEvent() },
                                            tpd,
                                            segments.second,
                                            lookalikes,
                                            maxCachedEvents
                                        )
                                    },
                                    { Metric.engineInitialisationTime(it) }
                                )

                                // Memory and the initialisation metric are recorded only after
                                // updateScript has returned.
                                metricTracker.trackMemory()
                                metricTracker.trackMetric(Metric.initialisation(isOnline))

                                // Records the length of the raw stored query states as read from
                                // the repository at this moment.
                                trackQueryStateSize()

                                // Cached events are written back only when the fetcher sets
                                // persistCachedEvents, with maxCachedEvents as the limit argument.
                                if (userEvents.persistCachedEvents) {
                                    eventDao.insertEvents(maxCachedEvents, *userEvents.cached.toTypedArray())
                                }
                                // Unprocessed events are inserted on every initialisation, even
                                // when the list is empty.
                                eventDao.insertEvents(maxCachedEvents, *userEvents.unprocessed.toTypedArray())
                                // Saves the latest fetched event time reported by the fetcher
                                // under this user id.
                                latestFetchedEventTimeRepository.setLatestEventTime(userIdAndSessionIdProvided.userId, userEvents.latestFetchedEventTime)
                            }
                    }
                    .observeOn(Schedulers.io())
                    .map { (_, _, _, _, tpd, lookalikes, segments, _, _) ->
                        Tuple4(engine, tpd, lookalikes, segments)
                    }
            }
        }

    /**
     * Only an entry whose user id matches counts. A missing entry or one for another user takes
     * the new-user path, which stores an empty map for this user. Example: stored ("u1", states)
     * with current user "u2" leaves ("u2", {}) in the repository, and events come from
     * fetchEventsForNewUser.
     */
    private fun getEventsAndQueryStatesForUser(currentUserId: String): Single<Pair<Map<String, QueryState.EventSyncQueryState>, EventFetcher.UserEvents>> =
    // If we don't have cached query states for _this_ user then we treat them as a new user
        repository.get()
            .toOption()
            .filter { it.first == currentUserId }
            .fold(
                {
                    // We didn't find any query states for this user, they must be new. Populate the repository with
                    // initial values for this user, and fetch their events
                    repository.store(currentUserId to emptyMap())
                    // repository.store runs when this method is called, before this Single is
                    // subscribed, so the entry is replaced even if fetching later fails.
                    eventFetcher.fetchEventsForNewUser(currentUserId, false).map { emptyMap<String, QueryState.EventSyncQueryState>() to it }
                },
                { (_, queryStates) ->
                    // We've found query states for this user. Fetch events and pair them with this query state
                    eventFetcher.fetchEventsForExistingUser(currentUserId, false).map { queryStates to it }
                }
            )

    /**
     * Pushes third-party, lookalike and segment changes made after initialisation. Starting with
     * the seeded triple and then skipping one item sends updateData only when a value differs from
     * what updateScript loaded. Example: if combineLatest's first triple equals the seed,
     * distinctUntilChanged drops it and skip(1) drops the seed, so nothing is sent. If it differs,
     * it is sent.
     */
    private fun handleDataChange(
        engine: EventSyncEngineStateTracker,
        engineScheduler: EngineScheduler,
        initialTpdData: Map<String, List<String>>,
        initialLookalikeData: LookalikeData,
        initialSegmentData: Pair<String, Set<String>>
    ): Completable {
        val tpdObservable = thirdPartyDataProcessor.thirdPartyDataObservable()
        val lookalikeObservable = lookalikeProvider.lookalikeData()
        val segmentsObservable = segmentEventProcessor.segmentStateObservable()

        // combineLatest emits once each of the three streams has emitted, then on every change of
        // any one. updateData is called on the engine scheduler.
        return Observables
            .combineLatest(
                tpdObservable,
                lookalikeObservable,
                segmentsObservable
            )
            .startWith(Triple(initialTpdData, initialLookalikeData, initialSegmentData))
            .distinctUntilChanged()
            .skip(1)
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext { (tpd, lookalikes, segments) ->
                engine.updateData(segments.first, tpd, lookalikes, segments.second)
            }
            .ignoreElements()
    }

    /**
     * Relays every query-state emission from the engine to the shared subject on the io scheduler,
     * so subscribers to queryStatesObservable see engine updates.
     */
    private fun handleQueryStatesChange(queryStateProvider: EventSyncQueryStateProvider): Completable =
        queryStateProvider.queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext { queryStatesSubject.onNext(it) }
            .ignoreElements()

    /**
     * skip(1) drops the first script value this subscription receives, so only later scripts
     * trigger a reload. switchMapSingle drops an unfinished reload when a newer script arrives.
     * Each reload gives the engine all processed events for the current user as the cached list,
     * no unprocessed events and empty query states.
     */
    private fun handleScriptChanges(engine: EventSyncEngineStateTracker, engineScheduler: EngineScheduler): Completable =
        scriptProvider
            .script
            .skip(1)
            .switchMapSingle { script ->
                // On a script change, reload all of the user's processed events
                Singles.zip(
                    sessionIdProvider.sessionIdObservable()
                        .firstOrError()
                        .flatMap { userIdAndSessionId ->
                            eventDao
                                .processedEventsForUser(userIdAndSessionId.userId)
                                .map { events -> events.map { it.mapToEvent() } }
                                .map { userIdAndSessionId to it }
                        },
                    thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                    lookalikeProvider.lookalikeData().firstOrError(),
                    networkConnectivityProvider.observable.map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED }.firstOrError(),
                    configProvider.configuration.map { it.eventsCacheSizeLimit }.firstOrError()
                ) { eventsForUser, tpd, lookalikes, isOnline, maxCachedEvents ->
                    Tuple7(script, eventsForUser.first, eventsForUser.second, tpd, lookalikes, isOnline, maxCachedEvents)
                }
            }
            .observeOn(engineScheduler.engineScheduler())
            .doOnNext { (script, userIdAndSessionIdProvided, eventsForUser, tpd, lookalikes, isOnline, maxCachedEvents) ->
                metricTracker.trackTime(
                    {
                        // The segment set is read with blockingFirst on the engine scheduler, so
                        // that thread waits until the segment stream emits. trackTime records the
                        // call as the script change time.
                        engine.updateScript(
                            userIdAndSessionIdProvided.userId,
                            userIdAndSessionIdProvided.sessionId,
                            script,
                            emptyMap(),
                            eventsForUser,
                            emptyList(),
                            tpd,
                            segmentEventProcessor.segmentStateObservable().blockingFirst().second,
                            lookalikes,
                            maxCachedEvents
                        )
                    },
                    { Metric.scriptChangeTime(it) }
                )
                // A script reload reports the same initialisation metric, using connectivity at
                // reload time.
                metricTracker.trackMetric(Metric.initialisation(isOnline))

                metricTracker.trackMemory()
            }.ignoreElements()

    /**
     * Each query-state emission from the engine is stored in the repository and its size recorded.
     * This stored entry is what getEventsAndQueryStatesForUser reads on the next initialisation.
     */
    private fun serializeQueryStates(engine: EventSyncQueryStateProvider): Completable =
        engine.queryStatesObservable
            .observeOn(Schedulers.io())
            .doOnNext {
                repository.store(it)
                trackQueryStateSize()
            }
            .ignoreElements()

    private fun trackQueryStateSize() {
        // Uses the length of the raw stored value, or 0 when getRaw returns null.
        metricTracker.trackMetric(Metric.queryStateSizeTotalInBytes(repository.getRaw()?.length ?: 0))
    }

    internal companion object {
        /**
         * Upper bound in milliseconds for waiting on the first alias publication in
         * waitForIdentify.
         */
        private const val TIMEOUT_FOR_IDENTIFY_IN_MS = 5000L
    }
}
