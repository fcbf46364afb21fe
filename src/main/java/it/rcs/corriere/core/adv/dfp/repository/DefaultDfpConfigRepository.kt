package it.rcs.corriere.core.adv.dfp.repository

import android.util.Log
import it.rcs.corriere.core.adv.dfp.api.DfpConfigApi
import it.rcs.corriere.core.adv.dfp.cache.DfpConfigDataStore
import it.rcs.corriere.core.adv.dfp.dto.AdvDfpConfigDto
import it.rcs.corriere.core.adv.dfp.mapper.AdvDfpConfigMapper
import it.rcs.corriere.core.adv.dfp.model.AdvDfpConfig
import it.rcs.corriere.core.adv.security.AdvHostAllowlist
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

/**
 * In-memory + DataStore-backed implementation of [DfpConfigRepository].
 *
 * ## Refresh flow
 *  1. Fetch the config from the resolved URL via the injected [DfpConfigApi].
 *  2. Map the raw DTO to [AdvDfpConfig] via [AdvDfpConfigMapper].
 *  3. Persist the raw JSON to the cache.
 *  4. Hold the new config in memory; emit [DfpConfigState.Loaded].
 *  5. On failure: fall back to cached config; emit [DfpConfigState.Loaded] or [DfpConfigState.Failed].
 *
 * ## Concurrency
 * A mutex guards against concurrent refresh calls — only one fetch runs at a time.
 *
 * ## Config URL resolution
 *  - Primary source is `MasterConfig.appServiceUrls.advConfig` when non-blank
 *    AND allowed by [AdvHostAllowlist].
 *  - If master is missing, blank, or disallowed, the URL falls back to [fallbackUrl] (the
 *    `ADV_CONFIG_URL` setting), else to the hardcoded endpoint.
 */
internal class DefaultDfpConfigRepository(
    private val api: DfpConfigApi,
    private val dataStore: DfpConfigDataStore,
    private val bootstrapRepository: BootstrapRepository,
    private val json: Json = DEFAULT_JSON,
    private val fallbackUrl: String? = null,
) : DfpConfigRepository {

    private val _state = MutableStateFlow<DfpConfigState>(DfpConfigState.Idle)

    override val state: StateFlow<DfpConfigState> = _state.asStateFlow()

    /**
     * Volatile because get() and lastKnownConfig read this outside the mutex.
     */
    @Volatile
    private var lastKnown: AdvDfpConfig? = null

    override val lastKnownConfig: AdvDfpConfig? get() = lastKnown

    private val refreshMutex = Mutex()

    /**
     * Callers queue on the mutex. A waiting caller then runs its own fetch rather than sharing the
     * result of the one before it.
     */
    override suspend fun refresh(): DfpConfigResult = refreshMutex.withLock {
        _state.value = DfpConfigState.Loading
        val resolvedUrl = resolveUrl()
        Log.i(TAG, "refresh start — url=$resolvedUrl")
        try {
            val dto = api.fetch(resolvedUrl)
            val config = AdvDfpConfigMapper.toDomain(dto)
            // Mapping runs first, so a DTO the mapper rejects is never cached. A cache write
            // failure is swallowed here and does not abort the refresh.
            persistFreshConfig(dto)
            lastKnown = config
            _state.value = DfpConfigState.Loaded(config)
            Log.i(TAG, "refresh success — ${config.models.size} models")
            DfpConfigResult.Success(config)
        } catch (cancellation: CancellationException) {
            // Restore the last good state before propagating cancellation.
            val last = lastKnown
            // A cancelled refresh must not leave the state at Loading: it falls back to the last
            // good config, or to Failed carrying the cancellation when nothing has loaded yet.
            _state.value = if (last != null) DfpConfigState.Loaded(last) else DfpConfigState.Failed(cancellation)
            throw cancellation
        } catch (throwable: Throwable) {
            Log.w(TAG, "refresh failed — attempting offline cache fallback", throwable)
            handleRefreshFailure(throwable)
        }
    }

    /** Returns the last-known config, or null if none has been loaded yet. */
    override suspend fun get(): AdvDfpConfig? = lastKnownConfig

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /** Check the cache once to choose between OfflineFallback and Failed. */
    private suspend fun handleRefreshFailure(throwable: Throwable): DfpConfigResult {
        val cached = readCache()
        if (cached != null) {
            // The cached config becomes lastKnown, so get() returns it after an offline fallback.
            lastKnown = cached
            _state.value = DfpConfigState.Loaded(cached)
            Log.i(TAG, "offline fallback — cached config in use (${cached.models.size} models)")
            return DfpConfigResult.OfflineFallback(cached)
        }
        // lastKnown is left as is, so lastKnownConfig can still hold an earlier config while the
        // state is Failed.
        _state.value = DfpConfigState.Failed(cause = throwable)
        Log.w(TAG, "offline fallback — cache empty, HB pipeline will be skipped")
        return DfpConfigResult.Empty
    }

    /**
     * Resolves the DFP config URL:
     * 1. `MasterConfig.appServiceUrls.advConfig`, only if non-blank and accepted by [AdvHostAllowlist].
     * 2. Otherwise [fallbackUrl] when set, else [PRODUCTION_ADV_CONFIG_URL].
     * Only cancellation propagates; any other master-config read failure drops back to the fallback.
     */
    private suspend fun resolveUrl(): String {
        // runCatching also catches CancellationException, so it is rethrown below. Only the first
        // emitted master is read; a null master or null URL takes the fallback.
        val fromMaster = runCatching {
            bootstrapRepository.observeMaster().first()?.appServiceUrls?.advConfig
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w(TAG, "Failed to read master config for adv_config URL — using fallback", throwable)
        }.getOrNull()
        val candidate = fromMaster?.takeIf { it.isNotBlank() }
        if (candidate != null) {
            // A blank value has already been dropped, so only a non-blank master URL reaches the
            // allowlist.
            if (AdvHostAllowlist.isAllowedHttpsUri(candidate)) return candidate
            Log.w(TAG, "Master adv_config URL rejected by allowlist — using fallback")
        }
        Log.i(TAG, "using fallback DFP URL")
        return fallbackUrl?.takeIf { it.isNotBlank() } ?: PRODUCTION_ADV_CONFIG_URL
    }

    /**
     * Reads the cached [AdvDfpConfig]. Returns `null` when the cache is absent or unreadable.
     */
    private suspend fun readCache(): AdvDfpConfig? {
        // Both a failed read and an absent entry count as an empty cache.
        val cacheEntry = runCatching { dataStore.read() }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w(TAG, "Cache read failed — treating cache as empty", throwable)
            return null
        } ?: return null
        return runCatching {
            // Cached JSON goes through the same mapper as a fresh fetch, so the cache is checked
            // by the same rules.
            val dto = json.decodeFromString(AdvDfpConfigDto.serializer(), cacheEntry.rawJson)
            AdvDfpConfigMapper.toDomain(dto)
        }.getOrElse { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w(TAG, "Cache deserialisation failed — schema mismatch or corruption", throwable)
            null
        }
    }

    /**
     * Persists the raw JSON to the cache.
     *
     * A write failure is non-fatal; the in-memory state is still correct and will be emitted to the UI.
     */
    private suspend fun persistFreshConfig(dto: AdvDfpConfigDto) {
        runCatching {
            val rawJson = json.encodeToString(AdvDfpConfigDto.serializer(), dto)
            dataStore.write(rawJson)
        }.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            Log.w(TAG, "Cache write failed — keeping in-memory state only", throwable)
        }
    }

    private companion object {
        const val TAG = "DfpConfigRepository"

        const val PRODUCTION_ADV_CONFIG_URL =
            "https://components.example/conf-app-news/v1/app-news-conf/dfp.json"

        /**
         * ignoreUnknownKeys also applies when decoding the cache.
         */
        val DEFAULT_JSON: Json = Json {
            // Tolerate forward-compatible additions from the config endpoint.
            ignoreUnknownKeys = true
        }
    }
}

/**
 * Private at top level, so this tag is visible only inside this file.
 */
private const val TAG = "DfpConfigRepository"
