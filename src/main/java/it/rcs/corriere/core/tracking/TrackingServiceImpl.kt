package it.rcs.corriere.core.tracking

import android.util.Log
import it.rcs.corriere.core.domain.tracking.model.EnrichedTrackingEvent
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.LastPageViewHolder
import it.rcs.corriere.core.domain.tracking.repository.TrackingStateRepository
import it.rcs.corriere.core.domain.tracking.service.TrackingAdapter
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

private const val TAG = "TrackingService"
private const val DIAG_TAG = "TRACKING-DIAG"
/**
 * With a prefix length of 4, "abcdef12" is logged as "abcd***", and "ab" as "ab***".
 */
private const val DIAG_ID_PREFIX_LEN = 4
private const val DIAG_FULL_MASK = "***"

private const val KEY_CUSTOMER_ID = "customer.id"
private const val KEY_CUSTOMER_ID_FOR_ANALYTICS = "customer.idforanalytics"
private const val KEY_IDFV = "idfv"
private const val KEY_ANDROID_ID = "android.id"
private const val KEY_CUSTOMER_GENDER = "customer.gender"
private const val KEY_CUSTOMER_AGE = "customer.age"
private const val KEY_CUSTOMER_PROVINCIA = "customer.provincia"
private const val KEY_CUSTOMER_STATO = "customer.stato"

/** Keys whose values are shown in diagnostic logs only by their first characters. */
private val DIAG_PREFIX_REDACTED_KEYS = setOf(
    KEY_CUSTOMER_ID,
    KEY_CUSTOMER_ID_FOR_ANALYTICS,
    KEY_IDFV,
    KEY_ANDROID_ID,
)

/** Keys whose values are fully masked in diagnostic logs. */
private val DIAG_FULL_MASKED_KEYS = setOf(
    KEY_CUSTOMER_GENDER,
    KEY_CUSTOMER_AGE,
    KEY_CUSTOMER_PROVINCIA,
    KEY_CUSTOMER_STATO,
)

/** Returns a copy of [commonData] with identifying values redacted for diagnostic logging. */
private fun redactedForDiag(commonData: Map<String, String>): Map<String, String> =
    commonData.mapValues { (key, value) ->
        when (key) {
            in DIAG_PREFIX_REDACTED_KEYS -> "${value.take(DIAG_ID_PREFIX_LEN)}$DIAG_FULL_MASK"
            in DIAG_FULL_MASKED_KEYS -> DIAG_FULL_MASK
            else -> value
        }
    }

/**
 * Default [TrackingService] implementation: fan-outs each [TrackingEvent]
 * to every installed [TrackingAdapter] after enriching it with the current
 * common data. Adapters are resolved lazily via Koin's `getAll()` on first
 * use unless an [adaptersProvider] is given.
 *
 * Failure isolation: a single adapter throwing does NOT block the others.
 * `commonData()` failure is also tolerated — the event is still dispatched
 * with an empty common data map.
 */
class TrackingServiceImpl(
    private val commonDataProvider: CommonDataProvider,
    private val trackingStateRepository: TrackingStateRepository,
    private val lastPageViewHolder: LastPageViewHolder,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    /**
     * Optional source of adapters; when null or when it returns null,
     * adapters are resolved through Koin's root scope `getAll()`.
     */
    private val adaptersProvider: (() -> List<TrackingAdapter>)? = null,
) : TrackingService, KoinComponent {

    /** Lazily-loaded adapter list. Resolved on first use. */
    private val adapters: List<TrackingAdapter> by lazy {
        // Koin is used only when the provider is missing or returns null; a provider returning an
        // empty list leaves no adapters. The list is resolved once and reused after that.
        adaptersProvider?.invoke()
            ?: getKoin().getAll<TrackingAdapter>()
    }

    /**
     * Fire-and-forget dispatch. Enrichment + fan-out happen on
     * [scope]'s coroutine. Per-adapter failures are logged and swallowed.
     */
    override fun dispatch(event: TrackingEvent) {
        Log.d(DIAG_TAG, "Service.dispatch ← $event")
        // Synchronous: cache the page BEFORE launching the coroutine.
        recordCurrentPage(event)
        // Each dispatch runs in its own coroutine on scope; with the default SupervisorJob, a
        // failed coroutine does not cancel the scope or later dispatches.
        scope.launch {
            // If commonData() throws, the event is still sent, with an empty map.
            val commonData = runCatching { commonDataProvider.commonData() }
                .onFailure { Log.w(TAG, "commonData() failed — dispatching without it", it) }
                .getOrElse { emptyMap() }

            val enriched = EnrichedTrackingEvent(event = event, commonData = commonData)

            val snapshot = adapters
            Log.d(DIAG_TAG, "Service.fanOut → ${snapshot.map { it.javaClass.simpleName }} commonData=${redactedForDiag(enriched.commonData)}")

            adapters.forEach { adapter ->
                runCatching { adapter.handle(enriched) }
                    .onFailure { Log.w(TAG, "Adapter ${adapter.javaClass.simpleName} handle failed", it) }
            }

            // Persist the page view after the fan-out.
            persistPreviousPage(event)
        }
    }

    /** Caches [event] as the last page view when it is a page event. */
    private fun recordCurrentPage(event: TrackingEvent) {
        // Non-page events leave the last page view unchanged.
        if (event is TrackingEvent.TrackingPage) lastPageViewHolder.record(event)
    }

    /**
     * Persists the name of the just-viewed page when it is not blank.
     * Failures are logged as warnings but never propagate.
     */
    private suspend fun persistPreviousPage(event: TrackingEvent) {
        if (event !is TrackingEvent.TrackingPage) return
        // ifBlank returns from persistPreviousPage for empty or whitespace-only names, so a blank
        // name never overwrites the stored page.
        val pageName = event.pageName.ifBlank { return }
        runCatching { trackingStateRepository.setLastTrackedPage(pageName) }
            .onFailure { Log.w(TAG, "setLastTrackedPage failed", it) }
    }

    /** Forwards [userId] to every adapter. */
    override fun setUser(userId: String) {
        // Only the first DIAG_ID_PREFIX_LEN characters of the id are logged.
        Log.d(DIAG_TAG, "Service.setUser(${userId.take(DIAG_ID_PREFIX_LEN)}***)")
        // The first call here or in dispatch resolves the adapter list, on the caller's thread in
        // this case.
        adapters.forEach { adapter ->
            runCatching { adapter.setUser(userId) }
                .onFailure { Log.w(TAG, "Adapter ${adapter.javaClass.simpleName} setUser failed", it) }
        }
    }

    /** Clears the visitor identity in every adapter. */
    override fun clearUser() {
        Log.d(DIAG_TAG, "Service.clearUser()")
        adapters.forEach { adapter ->
            runCatching { adapter.clearUser() }
                .onFailure { Log.w(TAG, "Adapter ${adapter.javaClass.simpleName} clearUser failed", it) }
        }
    }
}
