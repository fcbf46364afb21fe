package it.rcs.corriere.core.audioplayer.service.auto

import it.rcs.corriere.core.domain.audio.price.BlockAction
import it.rcs.corriere.core.domain.tracking.appcar.AppCarTracking
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * AppCar — emission of the auxiliary-screen `screenView`s (search results + block pages).
 *
 *  - **search results**: emitted for every query that differs from the last tracked one (a re-search
 *    of the same query is a no-op). Guard = the last tracked query.
 *  - **block pages**: emitted on every call, for the page matching the given [BlockAction].
 */
class AppCarPageViewTracker(
    private val trackEvent: TrackEventUseCase,
    private val scope: CoroutineScope,
) {
    /** Last search query for which the search results page was emitted. */
    private val lastSearchQuery = AtomicReference<String?>(null)

    companion object {
        /**
         * Pure — derives the block page for the destination the user is sent to.
         */
        fun blockPageFor(action: BlockAction) = TrackingEvent.TrackingPage(
            when (action) {
                // This `when` is an expression, so a new BlockAction value won't compile until it
                // maps to a page here.
                BlockAction.GoToLogin -> AppCarTracking.invitoRegistrazionePage()
                BlockAction.GoToPaywall -> AppCarTracking.messaggioAbbonamentoPage()
            },
            "appcar",
        )
    }

    /**
     * Per-query dedup for the search results `screenView`. Returns the page exactly when [query]
     * differs from the last tracked one, `null` otherwise.
     */
    fun consumeSearchResults(query: String): TrackingEvent.TrackingPage? {
        // getAndSet stores the new query and returns the previous one: the page fires only when they
        // differ. The first-ever search emits (previous is null).
        if (lastSearchQuery.getAndSet(query) == query) return null
        // Only the latest query is remembered. The sequence "a", "b", "a" emits three pages, while
        // "a", "a" emits one.
        return TrackingEvent.TrackingPage(
            AppCarTracking.searchResultsPage(),
            "appcar",
        )
    }

    /**
     * Dispatches the page view for the reached block, fire-and-forget.
     */
    fun emitBlockPage(action: BlockAction) {
        // Nothing is deduplicated here, so every call launches a new page view, including repeats
        // of the same action.
        val page = blockPageFor(action)
        scope.launch { trackEvent(page) }
    }

    fun emitSearchResults(query: String) {
        // Emitted fire-and-forget, only when the page is due (once per distinct query).
        consumeSearchResults(query)?.let { page -> scope.launch { trackEvent(page) } }
    }
}
