/*
 * Keeps an engine fed with a user's events by reacting to each session emission from the session
 * id provider. When the user id changes, every event the API returns becomes the engine's full
 * event set; when only the session changes, the API results are filtered against events already
 * processed in the database and just the new ones are passed on. Each fetch is zipped with the
 * current third-party data, lookalike data, connectivity status and cache size limit, then applied
 * on the engine scheduler, which also writes to the DAO and the latest-event-time repository. The
 * two repositories carry state from one fetch to the next: the last fetch time gates requests, and
 * the latest event time sets the API's starting point.
 */
package com.welredor.android.event

import arrow.core.Tuple7
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.NamedRepositoryAdapter
import com.welredor.android.common.pairWithPrevious
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.printDeveloperMessageOnError
import com.welredor.android.common.printDeveloperMessageOnSuccess
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.EngineScheduler
import com.welredor.android.engine.EventSyncEngineStateTracker
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.event.api.EventApi
import com.welredor.android.event.api.model.GetEventResponse
import com.welredor.android.event.db.EventDao
import com.welredor.android.event.db.model.EventEntity
import com.welredor.android.event.db.model.mapToEvent
import com.welredor.android.logging.Logger
import com.welredor.android.lookalike.LookalikeDataProvider
import com.welredor.android.metrics.Metric
import com.welredor.android.metrics.MetricTracker
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.network.NetworkErrorHandler
import com.welredor.android.thirdparty.ThirdPartyDataProcessor
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.rxkotlin.Singles
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Fetches a user's events from the API and feeds them to the engine whenever the session changes.
 * Events already processed locally are deduplicated by welredorId, and a fetch is skipped if the
 * same user was fetched too recently.
 */
@Suppress("TooManyFunctions", "LongParameterList")
internal class EventFetcher(
    private val sessionIdProvider: SessionIdProvider,
    private val eventDao: EventDao,
    private val api: EventApi,
    private val lastFetchedTimeRepository: NamedRepositoryAdapter<Pair<String, Long>>,
    private val latestFetchedEventTimeRepository: LatestEventTimeRepository,
    private val configProvider: ConfigProvider,
    private val lookalikeProvider: LookalikeDataProvider,
    private val thirdPartyDataProcessor: ThirdPartyDataProcessor,
    private val segmentEventProcessor: SegmentEventProcessor,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val networkErrorHandler: NetworkErrorHandler,
    private val metricTracker: MetricTracker,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val timeFunc: () -> Long
) {

    /**
     * Result of one fetch: cached is the whole event set handed to the engine on a user change,
     * and unprocessed holds only events not yet in the database; persistCachedEvents is true on
     * the new-user path and false on the existing-user path.
     */
    data class UserEvents(
        val persistCachedEvents: Boolean,
        val cached: List<EventEntity>,
        val unprocessed: List<EventEntity>,
        val latestFetchedEventTime: Date?
    )

    /**
     * Starts the fold from the latest event time already stored for the user and keeps the later
     * date at each step. With a stored 10:00 and events at 09:00 and 11:00, the result is 11:00.
     * An empty list returns the stored value, which may be null.
     */
    private fun <T> reduceToLatestEventTime(
        list: List<T>,
        userId: String,
        mapper: (T) -> Date
    ): Date? =
        list.asSequence()
            .map(mapper)
            .fold(latestFetchedEventTimeRepository.getLatestEventTime(userId)) { acc, date ->

                if (acc == null || acc < date) {
                    date
                } else {
                    acc
                }
            }

    /**
     * The defer makes apiEvents read config and repositories at subscription time, not at call
     * time. When the request is skipped or fails, apiEvents yields an empty list, so cached is
     * empty and the latest time falls back to the stored one.
     */
    internal fun fetchEventsForNewUser(userId: String, retry: Boolean): Single<UserEvents> {
        return Single
            .defer { apiEvents(userId, retry) }
            .map { events -> events.map { event -> mapToEventEntity(event) } }
            .map { events ->
                UserEvents(
                    persistCachedEvents = true,
                    cached = events,
                    unprocessed = emptyList(),
                    latestFetchedEventTime = reduceToLatestEventTime(
                        list = events,
                        userId = userId,
                        mapper = { it.time }
                    )
                )
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Loads the processed events from the DAO before calling the API. In the destructuring,
     * processedEvents is the API response list and processedPersistedEvents is the database list.
     * The latest event time is taken over every API response, including ones already known
     * locally.
     */
    internal fun fetchEventsForExistingUser(userId: String, retry: Boolean): Single<UserEvents> =
        eventDao.processedEventsForUser(userId)
            .flatMap { processedPersistedEvents ->
                apiEvents(userId, retry)
                    .map { it to processedPersistedEvents }
            }
            .subscribeOn(Schedulers.io())
            .flatMap { (processedEvents, processedPersistedEvents) ->
                Single.just(processedEvents to processedPersistedEvents)
                    .compose(filterOutKnownEvents())
                    .map { unknownEvents ->
                        UserEvents(
                            persistCachedEvents = false,
                            cached = processedPersistedEvents,
                            unprocessed = unknownEvents.toList(),
                            latestFetchedEventTime = reduceToLatestEventTime(
                                list = processedEvents,
                                userId = userId,
                                mapper = { it.time })
                        )
                    }
            }

    /**
     * The returned Completable emits no items and ends only when the session stream ends or an
     * error escapes the doOnNext handler.
     */
    internal fun monitor(
        engine: EventSyncEngineStateTracker,
        engineScheduler: EngineScheduler
    ): Completable {
        // Each emission is paired with the one before it, and the user counts as changed only when
        // the user ids differ. switchMap disposes a fetch still in flight for an older session
        // when a newer session arrives.
        return sessionIdProvider
            .sessionIdObservable()
            .pairWithPrevious()
            .map { (old, new) -> new to (new.userId != old.userId) }
            .switchMap { (userIdAndSessionId, userHasChanged) ->

                Singles
                    .zip(
                        if (userHasChanged) {
                            // A new user gets a full fetch with retry enabled; the other branch
                            // fetches with retry as well.
                            fetchEventsForNewUser(userIdAndSessionId.userId, retry = true)
                        } else {
                            fetchEventsForExistingUser(userIdAndSessionId.userId, retry = true)
                        },
                        thirdPartyDataProcessor.thirdPartyDataObservable().firstOrError(),
                        lookalikeProvider.lookalikeData().firstOrError(),
                        networkConnectivityProvider.getObservable()
                            .firstOrError()
                            .map { it != NetworkConnectivityProvider.Status.NOT_CONNECTED },
                        configProvider.getConfiguration().firstOrError()
                            .map { it.eventsCacheSizeLimit }
                    ) { userEvents, thirdPartyData, lookalikeData, isOnline, maxCachedEvents ->

                        Tuple7(
                            userIdAndSessionId,
                            userHasChanged,
                            userEvents,
                            thirdPartyData,
                            lookalikeData,
                            isOnline,
                            maxCachedEvents
                        )
                    }
                    .toObservable()
                    .distinctUntilChanged()
                    .observeOn(engineScheduler.engineScheduler())
                    .doOnNext {
                        // The sixth tuple element is the boolean online flag from the zip, bound
                        // here as syncInitialisationResponse and later passed to
                        // Metric.initialisation.
                        val (
                            userIdAndSessionId,
                            userHasChanged,
                            userEvents,
                            thirdPartyData,
                            lookalikeData,
                            syncInitialisationResponse,
                            eventsCacheSizeLimit
                        ) = it

                        // The latest fetched event time is read later through userEvents rather
                        // than from this destructuring.
                        val (_, cachedEvents, unprocessedEvents, _) = userEvents

                        if (userHasChanged) {
                            // Segment processing runs on all cached events before updateUser,
                            // which reads the segment state through blockingFirst and so blocks
                            // the engine scheduler thread until that state emits.
                            segmentEventProcessor.processEvents(userIdAndSessionId.userId, cachedEvents.asSequence())

                            val events =
                                cachedEvents
                                    .asSequence()
                                    .map(::mapToEvent)
                                    .toList()

                            logger.d { "EventFetcher - update user (total cached events - ${events.size})" }
                            // Runs updateUser inside trackTime, which reports the measured
                            // duration as the updateUserTime metric.
                            metricTracker.trackTime(
                                {
                                    engine.updateUser(
                                        userIdAndSessionId.userId,
                                        userIdAndSessionId.sessionId,
                                        events,
                                        thirdPartyData,
                                        segmentEventProcessor.segmentStateObservable().blockingFirst().second,
                                        lookalikeData,
                                        eventsCacheSizeLimit
                                    )
                                },
                                { duration -> Metric.updateUserTime(duration) }
                            )
                            metricTracker.trackMemory()
                            metricTracker.trackMetric(Metric.initialisation(syncInitialisationResponse))

                            // Writes the same cached list the engine received, passing the
                            // configured cache size limit along with the events.
                            eventDao.insertEvents(
                                eventsCacheSizeLimit = eventsCacheSizeLimit,
                                events = *cachedEvents.toTypedArray()
                            )
                            // Storing the latest event time here means the next API call passes it
                            // as firstFetchTime.
                            latestFetchedEventTimeRepository.setLatestEventTime(
                                userId = userIdAndSessionId.userId,
                                time = userEvents.latestFetchedEventTime
                            )
                        } else {
                            // Same user, new session: only events missing from the database reach
                            // the segment processor, the engine and the DAO.
                            logger.d { "EventFetcher - update session" }

                            segmentEventProcessor.processEvents(userIdAndSessionId.userId, unprocessedEvents.asSequence())
                            engine.updateSession(
                                userId = userIdAndSessionId.userId,
                                sessionId = userIdAndSessionId.sessionId,
                                events = unprocessedEvents.map(::mapToEvent)
                            )

                            eventDao.insertEvents(
                                eventsCacheSizeLimit = eventsCacheSizeLimit,
                                events = *unprocessedEvents.toTypedArray()
                            )

                            latestFetchedEventTimeRepository.setLatestEventTime(
                                userId = userIdAndSessionId.userId,
                                time = userEvents.latestFetchedEventTime
                            )
                        }
                    }
            }
            .ignoreElements()
    }

    /**
     * The wait is converted from seconds to milliseconds, so 30 becomes 30000. When a request is
     * allowed, firstFetchTime is the stored latest event time formatted by DateAdapter, or null if
     * none is stored. The last fetch time is recorded only on success. The final onErrorReturn
     * turns any failure, config errors included, into an empty list, so callers never receive an
     * error from here.
     */
    private fun apiEvents(userId: String, retry: Boolean): Single<List<GetEventResponse>> {
        return configProvider.getConfiguration().firstOrError().map { it.syncEventsWaitInSeconds }
            .subscribeOn(Schedulers.io())
            .flatMap { syncEventsWaitInSeconds ->
                if (shouldMakeEventsRequest(userId, syncEventsWaitInSeconds * 1000.toLong())) {
                    val latestFetchedEventTime = latestFetchedEventTimeRepository.getLatestEventTime(userId)
                    var source = api.getEvents(
                        userId = userId,
                        firstFetchTime = latestFetchedEventTime?.let { DateAdapter.toDateString(it) }
                    )
                        .compose(networkErrorHandler.logError { "Error retrieving events for user $userId" })
                        .printDeveloperMessageOnError(logger, "fetching events")
                        .printDeveloperMessageOnSuccess(logger) { events -> "Fetched events (${events.size})" }
                        .doOnSuccess { updateLastFetchTime(userId) }
                    if (retry) {
                        // With retry on, the request goes through the network error handler's
                        // retryWhenConnected transformer.
                        source = source.compose(networkErrorHandler.retryWhenConnected())
                    }
                    source
                } else {
                    // A skipped request behaves like a fetch that returned no events.
                    Single.just(emptyList())
                }
            }
            .onErrorReturn { emptyList() }
    }

    private fun shouldMakeEventsRequest(userId: String, syncEventsWaitTimeInMillis: Long): Boolean {
        // Only one user id and time pair is stored. If nothing is stored or it belongs to another
        // user, the request goes ahead. Otherwise the elapsed time must be strictly greater than
        // the wait: with a 30000 ms wait, a last fetch at 1000000 and now 1025000, the 25000 ms
        // elapsed blocks the request.
        return lastFetchedTimeRepository.get().toOption()
            .filter { (lastUserId, _) -> lastUserId == userId }
            .map { (_, lastFetchTime) -> timeFunc() - lastFetchTime > syncEventsWaitTimeInMillis }
            .getOrElse { true }
    }

    private fun updateLastFetchTime(userId: String) {
        try {
            // A failure to store is reported and swallowed, so a successful fetch still emits its
            // events.
            lastFetchedTimeRepository.store(userId to timeFunc.invoke())
        } catch (throwable: Exception) {
            errorReporter.report(
                throwable = throwable,
                message = "Unable to persist last event fetch time"
            )
        }
    }

    /**
     * Drops every API response whose id matches the welredorId of a stored event, comparing each
     * response against the whole stored list. With response ids a, b, c and one stored welredorId
     * b, the result is a and c. The output sequence is lazy and becomes a list in the caller.
     */
    private fun filterOutKnownEvents() =
        SingleTransformer<Pair<List<GetEventResponse>, List<EventEntity>>, Sequence<EventEntity>> { upstream ->
            upstream
                .map { (first, second) ->
                    first
                        .asSequence()
                        .filter { event -> !second.any { it.welredorId == event.id } }
                        .map { mapToEventEntity(it) }
                }
        }

    /**
     * A null segments or properties field becomes an empty collection, and the response id is
     * stored as welredorId, the key that filterOutKnownEvents matches on.
     */
    private fun mapToEventEntity(response: GetEventResponse): EventEntity =
        EventEntity(
            userId = response.userId,
            name = response.name,
            time = response.time,
            sessionId = response.sessionId,
            viewId = response.viewId,
            segments = response.segments ?: emptyList(),
            properties = response.properties ?: emptyMap(),
            welredorId = response.id
        )
}
