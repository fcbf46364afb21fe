package it.rcs.corriere.core.data.bootstrap.repository

import android.util.Log
import it.rcs.corriere.core.data.bootstrap.mapper.MasterMapper
import it.rcs.corriere.core.domain.bootstrap.model.AppCarConfig
import it.rcs.corriere.core.domain.bootstrap.model.AppCarHomeSection
import it.rcs.corriere.core.domain.bootstrap.model.AppCarSectionItem
import it.rcs.corriere.core.domain.bootstrap.repository.AppCarConfigRepository
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.network.bootstrap.api.AppCarConfigApi
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Concrete [AppCarConfigRepository].
 *
 * - Resolves the app_car_config URL from the cached master config (`appServiceUrls`) and
 *   fetches the remote document on demand, keeping the last good result in memory.
 * - **Static fallback:** any failure — absent/blank URL, transport error, non-2xx,
 *   empty body, thrown exception — results in `null`, never an exception (cancellation
 *   excepted), so the app continues with the client-side static tabs.
 * - **Selective resolution:** sections without `remoteUrl` are not touched;
 *   a section whose remote fetch fails falls back to the last valid payload for its URL,
 *   otherwise keeps its static elements.
 * - Thread-safety:
 *   - AppCar config: [documentMutex] + double-checked `@Volatile lastKnownConfig`
 *     serialize a single in-flight fetch; subsequent calls get a memory hit without I/O.
 *   - Resolved-section snapshot: [resolutionMutex] + `@Volatile resolvedSnapshot`
 *     serialize one fan-out. [invalidateRemoteSections] increments
 *     [remoteGeneration]; an in-flight result from the old generation is not published.
 *   - Per-URL fallback: `lastRemoteItems` stores only the last valid remote
 *     payload per URL.
 *   - Remote fan-out: per-section fetch of `remoteUrl` runs in parallel via
 *     `coroutineScope { sections.map { async { fetch(it.remoteUrl) } }.awaitAll() }`.
 */
class AppCarConfigRepositoryImpl(
    private val api: AppCarConfigApi,
    private val bootstrapRepository: BootstrapRepository
) : AppCarConfigRepository {

    private val documentMutex = Mutex()
    private val resolutionMutex = Mutex()
    private val remoteGeneration = AtomicLong(0L)

    @Volatile
    private var lastKnownConfig: AppCarConfig? = null

    @Volatile
    private var resolvedSnapshot: ResolvedSections? = null

    /**
     * Not a concurrent map: it is touched only from applyRemoteResult, which runs sequentially
     * after awaitAll, inside resolutionMutex.
     */
    private val lastRemoteItems = HashMap<String, List<AppCarSectionItem>>()

    override suspend fun getConfig(): AppCarConfig? {
        // Fast path without locking: once a config is cached, every call returns it and never
        // touches the mutex or the network.
        lastKnownConfig?.let { return it }
        return documentMutex.withLock {
            // Re-check after acquiring the lock so callers queued behind an in-flight fetch reuse
            // its result instead of fetching again.
            lastKnownConfig ?: fetchAndCache()
        }
    }

    override suspend fun getResolvedHomeSections(): List<AppCarHomeSection> {
        currentResolvedSections()?.let { return it }

        return resolutionMutex.withLock {
            currentResolvedSections() ?: resolveAndCache()
        }
    }

    override fun invalidateRemoteSections() {
        val generation = remoteGeneration.incrementAndGet()
        // A late write from an older generation is also ignored, because currentResolvedSections
        // compares generations.
        resolvedSnapshot = null
        // NB: `lastRemoteItems` is NOT reset here: the last successful payload per URL
        // remains available for the remote fallback.
        Log.i("AppCarConfigRepo", "remote sections invalidated — generation=$generation")
    }

    private fun currentResolvedSections(): List<AppCarHomeSection>? {
        return resolvedSnapshot
            ?.takeIf { it.generation == remoteGeneration.get() }
            ?.sections
    }

    private suspend fun resolveAndCache(): List<AppCarHomeSection> {
        // Capture the generation before any I/O, so an invalidate that arrives during the fetch
        // can be detected afterwards.
        val generation = remoteGeneration.get()
        // With no config, an empty list is returned and, if the generation still matches, cached
        // until the next invalidate.
        val sections = getConfig()?.homePageSections ?: return emptyList()
        val resolved = resolveSections(sections)
        // Publish only if no invalidate happened meanwhile; the caller still receives the result
        // even when it is not cached.
        if (remoteGeneration.get() == generation) {
            resolvedSnapshot = ResolvedSections(
                generation = generation,
                sections = resolved
            )
        } else {
            Log.i(
                "AppCarConfigRepo",
                "remote sections invalidated during resolution — result not cached"
            )
        }
        return resolved
    }

    private suspend fun resolveSections(
        sections: List<AppCarHomeSection>
    ): List<AppCarHomeSection> {
        // No section needs the network, so the static list is returned as is and no coroutines are
        // started.
        if (sections.all { it.remoteUrl == null }) {
            return sections
        }

        // Parallel fetch: latency is the slowest URL, not the sum
        val remoteResults = coroutineScope {
            sections.map { section ->
                async {
                    // Sections without remoteUrl yield null here; applyRemoteResult returns them
                    // unchanged because their url is null.
                    section.remoteUrl?.let { fetchRemoteItems(it) }
                }
            }.awaitAll()
        }
        // awaitAll preserves input order, so each section is paired with its own fetch result.
        return sections.zip(remoteResults) { section, remote ->
            section.applyRemoteResult(remote)
        }
    }

    private fun AppCarHomeSection.applyRemoteResult(
        remoteItems: List<AppCarSectionItem>?
    ): AppCarHomeSection {
        val url = remoteUrl ?: return this
        val fallbackSource = if (remoteItems != null) {
            lastRemoteItems[url] = remoteItems
            // This return leaves the function, so fallbackSource can only come from the else
            // branch, the cached payload for this URL.
            return copy(items = remoteItems)
        } else {
            // Fallback to the last valid payload fetched for this specific
            // URL. If none is available, keep static elements only as a local
            // fallback for the failed section.
            lastRemoteItems[url]?.also {
                Log.w(
                    "AppCarConfigRepo",
                    "remote fallback — url=$url using last valid payload (${it.size} elements)"
                )
            }
        }
        return if (fallbackSource != null) {
            copy(items = fallbackSource)
        } else {
            Log.w(
                "AppCarConfigRepo",
                "remote fallback — url=$url using static elements (${items.size})"
            )
            this
        }
    }

    /**
     * Scarica il payload degli `elements` da [url].
     * - eccezioni durante il fetch o la mappatura → WARNING + `null`
     * - `CancellationException` viene ri-lanciata (structured concurrency)
     * - URL non valido → WARNING + `null` senza tentare la connessione
     *
     * Il chiamante (`applyRemoteResult`) gestisce fallback: ultimo payload valido,
     * poi elementi statici solo per la sezione fallita.
     */
    internal suspend fun fetchRemoteItems(url: String): List<AppCarSectionItem>? {
        // A non-null reason skips the network call entirely; the caller then falls back.
        invalidRemoteUrlReason(url)?.let { reason ->
            Log.w("AppCarConfigRepo", "remote elements skipped — invalid url=$url reason=$reason")
            return null
        }
        return runCatching {
            val response = api.fetchHomeElements(
                url,
                HOME_ELEMENTS_INACTIVITY_TIMEOUT
            )
            mapRemoteResponse(url, response)
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            // L'eccezione NON va propagata: il chiamante gestira' il fallback.
            Log.w(
                "AppCarConfigRepo",
                "remote elements failed — url=$url",
                throwable
            )
            null
        }
    }

    private suspend fun fetchAndCache(): AppCarConfig? {
        val url = resolveUrl() ?: return null
        return runCatching {
            val response = api.fetch(url)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                Log.w(
                    "AppCarConfigRepo",
                    "fetch failed — http=${response.code()} body=${body != null}"
                )
                // Non-local return out of the inline runCatching: lastKnownConfig stays unset, so
                // the next getConfig call retries the fetch.
                return null
            }
            val domain = MasterMapper.toAppCarConfig(body)
            lastKnownConfig = domain
            Log.i(
                "AppCarConfigRepo",
                "fetch success — url=$url sections=${domain.homePageSections.size}"
            )
            domain
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w("AppCarConfigRepo", "fetch failed — url=$url", throwable)
            // Static fallback: nessuna cache, il chiamante riceve null
            null
        }
    }

    private suspend fun resolveUrl(): String? {
        val liveSnapshot = runCatching {
            // Blank URLs count as absent; a failure reading the master is logged and also treated
            // as absent.
            bootstrapRepository.getCachedMaster()?.appServiceUrls?.appCarConfigUrl
                ?.takeIf { it.isNotBlank() }
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w("AppCarConfigRepo", "Failed to read master config for app_car_config URL", throwable)
        }.getOrNull()

        if (liveSnapshot != null) return liveSnapshot

        // Master senza l'URL → tab statici, nessuna eccezione
        Log.w("AppCarConfigRepo", "app_car_config URL absent — static tab fallback (EC-01)")
        return null
    }

    /**
     * Rappresentazione in-session di un set di sezioni risolte.
     * Conserva la generazione remota per evitare di pubblicare dati vecchi dopo un
     * invalidate durante la resolution.
     */
    private class ResolvedSections(
        val generation: Long,
        val sections: List<AppCarHomeSection>
    )

}
