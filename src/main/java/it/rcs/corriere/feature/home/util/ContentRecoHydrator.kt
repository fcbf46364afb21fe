package it.rcs.corriere.feature.home.util

import android.util.Log
import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.contentreco.RecommendationRequest
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Hydrates Content Reco module entries: orchestrates sequential per-module pool fetches,
 * keeps an in-memory results map, and splices Loaded / Loading / Empty / Failed states
 * into FeedEntry.Composite.ContentReco entries.
 *
 * Fetches only run while [isFetchAllowed] returns true.
 */
internal class ContentRecoHydrator(
    private val getContentRecommendations: GetContentRecommendationsUseCase,
    private val trackContentRecoClick: TrackContentRecoClickUseCase,
    private val scope: CoroutineScope,
    private val isFetchAllowed: () -> Boolean,
    private val onResultsChanged: () -> Unit,
) {
    private val recoResults: MutableMap<String, RecoFetchState> = mutableMapOf()
    private var recoOrchestratorJob: Job? = null
    private var feedArticleIds: List<String> = emptyList()

    /**
     * Splice the current Loaded/Loading/Empty/Failed results into the raw entries.
     */
    fun hydrate(rawEntries: List<FeedEntry>): List<FeedEntry> =
        rawEntries.hydrateContentReco(recoResults)

    /**
     * Extracts the neighbor article ids, kicks off a sequential fetch for every new
     * Content Reco pool that isn't already populated, and cancels any prior in-flight cycle.
     */
    fun onFeedEntries(entries: List<FeedEntry>) {
        // When fetching is not allowed, the feed is not scanned and no pool is marked, so a later
        // call with fetching allowed still fetches them.
        if (!isFetchAllowed()) return
        val recoEntries = entries.filterIsInstance<FeedEntry.Composite.ContentReco>()
        if (recoEntries.isNotEmpty()) {
            // Neighbor ids are replaced only when the feed has Content Reco entries; otherwise
            // earlier ids stay for refresh.
            feedArticleIds = entries.extractNeighborArticleIds()
        }
        val pending = recoEntries.mapNotNull { entry ->
            val pool = resolveRecoPool(entry.moduleId) ?: return@mapNotNull null
            // Any stored state, including Empty and Failed, blocks a new fetch here.
            if (recoResults.containsKey(entry.moduleId)) return@mapNotNull null
            entry.moduleId to pool
        }
        if (pending.isEmpty()) return
        // Marking Loading before launch lets hydrate show placeholders and stops a repeated call
        // from queueing the same module again.
        pending.forEach { (id) -> recoResults[id] = RecoFetchState.Loading }
        runRecoOrchestrator(pending)
    }

    /**
     * Pull-to-refresh: re-fetches the pools whose state is Loaded or still Loading.
     */
    fun refresh() {
        if (!isFetchAllowed()) return
        // Loading pools are included because cancelling the previous cycle can leave them without
        // an outcome.
        val pending = recoResults
            .filterValues { it is RecoFetchState.Loaded || it is RecoFetchState.Loading }
            .keys
            .mapNotNull { moduleId ->
                val pool = resolveRecoPool(moduleId) ?: return@mapNotNull null
                moduleId to pool
            }
        if (pending.isEmpty()) return
        runRecoOrchestrator(pending)
    }

    /** Drop all state + cancel in-flight work. */
    fun reset() {
        recoOrchestratorJob?.cancel()
        recoOrchestratorJob = null
        recoResults.clear()
        feedArticleIds = emptyList()
    }

    /** Fire-and-forget click tracking when the user taps a recommended item. */
    fun trackClick(itemId: String) {
        val clickUrl = clickUrlFor(itemId) ?: return
        scope.launch {
            trackContentRecoClick.invoke(clickUrl)
        }
    }

    /** Lookup the resolved canonical URL for a reco item. */
    fun recoCanonicalUrl(itemId: String): String? =
        recoResults.values
            .filterIsInstance<RecoFetchState.Loaded>()
            .firstNotNullOfOrNull { loaded ->
                loaded.items?.firstOrNull { it.id == itemId }?.contentUrl
                    ?.takeIf { it.isNotBlank() }
            }

    // ── Internal orchestration ─────────────────────────

    private fun runRecoOrchestrator(pending: List<Pair<String, RecoPool>>) {
        // Only one cycle runs at a time; pools not yet reached by the cancelled cycle keep their
        // current state, and those still Loading are carried into the new cycle.
        recoOrchestratorJob?.cancel()
        val queued = pending.map { it.first }.toSet()
        val carried = recoResults
            .filterValues { it is RecoFetchState.Loading }
            .keys
            .filter { it !in queued }
            .mapNotNull { moduleId -> resolveRecoPool(moduleId)?.let { moduleId to it } }
        recoOrchestratorJob = scope.launch {
            (pending + carried).forEach { (moduleId, pool) ->
                fetchRecoPool(moduleId, pool)
                // Callers are notified after each pool, so results appear one module at a time.
                onResultsChanged()
            }
        }
    }

    /** Fetches a single pool and stores its outcome in the results map. */
    private suspend fun fetchRecoPool(moduleId: String, pool: RecoPool) {
        // Neighbor ids are read when each fetch starts, not when the cycle was launched.
        val params = RecommendationRequest(
            pool,
            "https://www.newspaper.example/",
            feedArticleIds,
        )
        getContentRecommendations.invoke(params)
            .onSuccess { items ->
                recoResults[moduleId] = if (items.isEmpty()) {
                    RecoFetchState.Empty
                } else {
                    items.toRecoCards(moduleId)
                }
            }
            .onFailure { throwable ->
                Log.w("ContentRecoHydrator", "Content Reco fetch failed for moduleId=$moduleId", throwable)
                recoResults[moduleId] = RecoFetchState.Failed
            }
    }

    /**
     * If several Loaded pools contain the item, the first one found wins.
     */
    private fun clickUrlFor(itemId: String): String? =
        recoResults.values
            .filterIsInstance<RecoFetchState.Loaded>()
            .firstNotNullOfOrNull { it.clickUrlById?.get(itemId) }
}
