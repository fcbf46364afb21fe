package it.rcs.corriere.core.data.userlocal.repository

import android.util.Log
import it.rcs.corriere.core.data.userlocal.datasource.UserLocalDataStore
import it.rcs.corriere.core.data.userlocal.datasource.UserLocalRemoteDataSource
import it.rcs.corriere.core.data.userlocal.holder.UserLocalStateHolder
import it.rcs.corriere.core.data.userlocal.location.DeviceLocationResolver
import it.rcs.corriere.core.data.userlocal.location.DeviceLocationResult
import it.rcs.corriere.core.data.userlocal.mapper.UserLocalMapper
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.userlocal.exception.AnonymousUserNotAllowedException
import it.rcs.corriere.core.domain.userlocal.exception.AuthStateChangedException
import it.rcs.corriere.core.domain.userlocal.exception.LocalNotInCatalogException
import it.rcs.corriere.core.domain.userlocal.exception.SaveLocalException
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsErrorReason
import it.rcs.corriere.core.domain.userlocal.model.AvailableLocalsState
import it.rcs.corriere.core.domain.userlocal.model.FallbackReason
import it.rcs.corriere.core.domain.userlocal.model.LocalSection
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsRequestDto
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * [UserLocalRepository] implementation: depends on the domain
 * BootstrapRepository, keeps mutable state in an injected holder
 * ([UserLocalStateHolder]) plus a local persisted cache
 * ([UserLocalDataStore]), and publishes the resolved state through a
 * `StateFlow` exposed by the holder.
 *
 * Resolution flow:
 *
 *  - AUTHENTICATED with runaId => GET get_settings + GET local_sections in parallel
 *      - has local, sections empty   => Fallback(LOCAL_SECTIONS_FAILED)
 *      - has local, id found         => Resolved(runaId, id, title)
 *      - has local, id not found     => Resolved(runaId, milano, title, NOT_FOUND_IN_SECTIONS)
 *                                       or Fallback(NOT_FOUND_IN_SECTIONS) without Milano
 *      - no local / error            => geoloc-first cascade with HP_SETTINGS_FAILED
 *  - ANONYMOUS => geoloc-first cascade with ANONYMOUS
 *  - Master config missing => ANONYMOUS branch without a local_sections url
 *
 * Persistence rules:
 *  - Resolved  => persist `(localId, localTitle, ownerRunaId)`.
 *  - Fallback  => clear the explicit choice.
 *
 * [selectLocal] guards the auth state before the network POST and checks it
 * again after the response: if the auth state changed meanwhile, the
 * optimistic write is rolled back and the call returns
 * [AuthStateChangedException].
 */
class UserLocalRepositoryImpl(
    private val remote: UserLocalRemoteDataSource,
    private val dataStore: UserLocalDataStore,
    private val holder: UserLocalStateHolder,
    private val userManagerBaseUrl: String,
    /** Lambda exposing the current AuthState. */
    private val currentAuthStateProvider: () -> AuthState,
    /** Domain repo for the cached master config. */
    private val bootstrapRepository: BootstrapRepository,
    /**
     * Optional device-geoloc resolver. When null, the cascade goes
     * straight to the `local_sections` Milano match.
     */
    private val deviceLocationResolver: DeviceLocationResolver? = null,
) : UserLocalRepository {

    /**
     * In-memory cache of the last fetched [LocalSection]s, keyed by url.
     * Used by [selectLocal] to resolve the title of the chosen `localId`
     * without another network round-trip.
     */
    @Volatile
    private var sectionsCache: SectionsCache? = null

    /** Serialises concurrent resolve / selectLocal calls. */
    private val refreshMutex = Mutex()

    /**
     * Live state of the `local_sections` GET. Published to by
     * [loadSectionsResult] on every fetch or cache hit. Starts in
     * [AvailableLocalsState.Loading] so fresh subscribers don't see a
     * false `Empty` before the first fetch resolves.
     */
    private val _availableLocals = MutableStateFlow<AvailableLocalsState>(AvailableLocalsState.Loading)

    override fun observeAvailableLocals(): StateFlow<AvailableLocalsState> = _availableLocals.asStateFlow()

    override suspend fun fetchLocalSections(localSectionsUrl: String): Result<List<LocalSection>> =
        remote
            .getLocalSections(localSectionsUrl)
            .map { UserLocalMapper.toLocalSections(it) }

    /** Exposes the holder StateFlow read-only. */
    override fun observeState(): StateFlow<UserLocalState> = holder.state

    /**
     * Resolves the localized-content scope and, when the user-visible
     * override changed, updates the holder and the persisted state.
     */
    override suspend fun resolveAndPublishUserLocal(authState: AuthState, master: MasterConfig?) =
        refreshMutex.withLock {
            val newState = computeState(authState, master)

            // Idempotency: skip the publish when the USER-VISIBLE
            // override (localId, title) is unchanged.
            val sameVisibility =
                sameVisibleOverride(newState, holder.state.value)

            if (!sameVisibility) {
                holder.update(newState)
                persistOrClear(newState)
            }
        }

    /**
     * Returns `true` when two states produce the same effective
     * banner. We compare on the `(localId, localTitle)` pair for
     * `Resolved`, with a synthetic Milano pair for `Fallback`.
     */
    private fun sameVisibleOverride(
        a: UserLocalState,
        b: UserLocalState,
    ): Boolean =
        visibleOverride(a) == visibleOverride(b)

    private fun visibleOverride(state: UserLocalState): Pair<String, String>? = when (state) {
        is UserLocalState.Resolved -> state.localId to state.localTitle
        is UserLocalState.Fallback -> MILANO_LOCAL_ID to MILANO_TITLE
        UserLocalState.Idle, UserLocalState.Loading -> null
    }

    private suspend fun computeState(authState: AuthState, master: MasterConfig?): UserLocalState {
        if (master == null) {
            Log.w(LOG_TAG, "Master config missing — falling back to ANONYMOUS branch")
            return resolveAnonymous(localSectionsUrl = null)
        }
        val localSectionsUrl = master.appServiceUrls?.localSections
        return when (authState) {
            is AuthState.Authenticated -> {
                val runaId = authState.session.userId.takeIf { it.isNotBlank() }
                val getSettingsUrl = master.hpSettings?.getSettings
                resolveAuthenticated(
                    runaId = runaId,
                    getSettingsPattern = getSettingsUrl,
                    localSectionsUrl = localSectionsUrl,
                )
            }
            AuthState.Anonymous -> resolveAnonymous(localSectionsUrl)
        }
    }

    /**
     * AUTHENTICATED branch. Fetches `get_settings` when a runaId and a
     * valid pattern are available; when it yields a usable local, matches
     * it against `local_sections` (falling back to Milano with
     * `NOT_FOUND_IN_SECTIONS`). Otherwise runs the geoloc-first cascade.
     */
    private suspend fun resolveAuthenticated(
        runaId: String?,
        getSettingsPattern: String?,
        localSectionsUrl: String?,
    ): UserLocalState {
        if (runaId.isNullOrBlank()) {
            Log.e(LOG_TAG, "Authenticated state without runaId — defaulting to fallback")
            return resolveWithGeolocFallback(
                localSectionsUrl = localSectionsUrl,
                reason = FallbackReason.HP_SETTINGS_FAILED,
                ownerRunaId = null,
            )
        }
        val url = buildGetSettingsUrl(getSettingsPattern, runaId)
            ?: return resolveWithGeolocFallback(
                localSectionsUrl = localSectionsUrl,
                reason = FallbackReason.HP_SETTINGS_FAILED,
                ownerRunaId = runaId,
            )

        // Run GET get_settings AND GET local_sections in parallel.
        val (settingsResult, sectionsResult) =
            fetchInParallel(url, localSectionsUrl)

        val settingsLocalId = extractLocalId(settingsResult)
        // Sections are best-effort: a failure becomes an empty list.
        val sections = sectionsResult.getOrNull().orEmpty()

        if (settingsLocalId != null) {
            if (sections.isEmpty()) {
                Log.w(
                    LOG_TAG,
                    "local_sections empty — falling back to MILANO (runaId=${redact(runaId)})",
                )
                return UserLocalState.Fallback(FallbackReason.LOCAL_SECTIONS_FAILED)
            }
            val matched = sections.firstOrNull { it.id == settingsLocalId }
            if (matched == null) {
                Log.w(
                    LOG_TAG,
                    "localId=${redact(settingsLocalId)} not in local_sections — " +
                        "fallback NOT_FOUND",
                )
                val milano = sections.firstOrNull { it.id == MILANO_LOCAL_ID }
                return if (milano != null) {
                    UserLocalState.Resolved(
                        ownerRunaId = runaId,
                        localId = milano.id,
                        localTitle = milano.title,
                        fallbackReason = FallbackReason.NOT_FOUND_IN_SECTIONS,
                    )
                } else {
                    UserLocalState.Fallback(FallbackReason.NOT_FOUND_IN_SECTIONS)
                }
            }
            return UserLocalState.Resolved(
                ownerRunaId = runaId,
                localId = matched.id,
                localTitle = matched.title,
            )
        }

        // `get_settings` gave no usable local (null, blank, semantic error or failure).
        return resolveWithGeolocFallback(
            localSectionsUrl = localSectionsUrl,
            reason = FallbackReason.HP_SETTINGS_FAILED,
            ownerRunaId = runaId,
        )
    }

    /**
     * ANONYMOUS branch: skip `get_settings`, jump directly to the
     * geoloc-first resolve.
     */
    private suspend fun resolveAnonymous(localSectionsUrl: String?): UserLocalState =
        resolveWithGeolocFallback(
            localSectionsUrl = localSectionsUrl,
            reason = FallbackReason.ANONYMOUS,
            ownerRunaId = null,
        )

    /**
     * Shared geoloc-first resolver for the ANONYMOUS / "no-usable-local"
     * paths:
     *
     *  1. Fetch `local_sections` (best-effort — fills the in-memory cache).
     *  2. Use the persisted device-geoloc entry when it is fresh.
     *  3. Otherwise ask the device-geoloc resolver and persist a hit.
     *  4. Otherwise fall back to the `Milano` id match.
     *
     * Without a resolver, goes straight to step 4.
     */
    private suspend fun resolveWithGeolocFallback(
        localSectionsUrl: String?,
        reason: FallbackReason,
        ownerRunaId: String?,
    ): UserLocalState {
        val geolocResolver = deviceLocationResolver
        if (geolocResolver == null) {
            return finaliseAnonymousLike(localSectionsUrl, reason, ownerRunaId)
        }

        // Warm the local_sections cache so a follow-up selectLocal /
        // Milano match has it available even when the geoloc path
        // succeeds.
        if (!localSectionsUrl.isNullOrBlank()) {
            loadSectionsResult(localSectionsUrl)
        }

        // Consult the on-disk cache first; a fresh entry short-circuits
        // the resolver.
        val cacheEntry = dataStore.readDeviceResolved()
        if (cacheEntry != null && cacheEntry.isFresh) {
            Log.d(
                LOG_TAG,
                "device geoloc cache hit (localId=${cacheEntry.localId}, " +
                    "age=${System.currentTimeMillis() - cacheEntry.resolvedAt}",
            )
            return UserLocalState.Resolved(
                ownerRunaId = ownerRunaId,
                localId = cacheEntry.localId,
                localTitle = cacheEntry.localTitle,
                fallbackReason = FallbackReason.DEVICE_LOCATION_RESOLVED,
            )
        }

        val outcome = geolocResolver.resolveLocalId()
        return when (outcome) {
            is DeviceLocationResult.Resolved -> {
                Log.d(
                    LOG_TAG,
                    "device geoloc resolved (localId=${outcome.localId}, " +
                        "source=${outcome.source})",
                )
                dataStore.writeDeviceResolved(outcome.localId, outcome.title)
                UserLocalState.Resolved(
                    ownerRunaId = ownerRunaId,
                    localId = outcome.localId,
                    localTitle = outcome.title,
                    fallbackReason = FallbackReason.DEVICE_LOCATION_RESOLVED,
                )
            }
            is DeviceLocationResult.Fallback -> {
                Log.d(
                    LOG_TAG,
                    "device geoloc fell back (reason=${outcome.reason}) — cascading to legacy",
                )
                // `local_sections` has already been warmed above, so the
                // lookup inside `finaliseAnonymousLike` is served from memory.
                finaliseAnonymousLike(localSectionsUrl, reason, ownerRunaId)
            }
        }
    }

    /**
     * Tail of [resolveWithGeolocFallback]: matches the Milano id in
     * `local_sections`.
     */
    private suspend fun finaliseAnonymousLike(
        localSectionsUrl: String?,
        reason: FallbackReason,
        ownerRunaId: String?,
    ): UserLocalState {
        if (localSectionsUrl.isNullOrBlank()) {
            Log.w(LOG_TAG, "local_sections url missing — fallback($reason)")
            return UserLocalState.Fallback(reason = reason)
        }
        val sections = loadSections(localSectionsUrl)
        if (sections.isEmpty()) {
            Log.w(LOG_TAG, "local_sections empty — fallback($reason)")
            return UserLocalState.Fallback(reason = FallbackReason.LOCAL_SECTIONS_FAILED)
        }
        val milano = sections.firstOrNull { it.id == MILANO_LOCAL_ID }
        return if (milano != null) {
            UserLocalState.Resolved(
                ownerRunaId = ownerRunaId,
                localId = milano.id,
                localTitle = milano.title,
                fallbackReason = if (reason == FallbackReason.ANONYMOUS) null else reason,
            )
        } else {
            UserLocalState.Fallback(reason = reason)
        }
    }

    /** Fires `get_settings` and `local_sections` in parallel. */
    private suspend fun fetchInParallel(
        getSettingsUrl: String,
        localSectionsUrl: String?,
    ): Pair<Result<HpSettingsLocal>, Result<List<LocalSection>>> = coroutineScope {
        val settingsDeferred = async {
            remote.getSettings(getSettingsUrl).map { dto ->
                HpSettingsLocal(local = dto.data?.local, status = dto.status, errorMessage = dto.errorMessage)
            }
        }
        val sectionsDeferred = async {
            if (localSectionsUrl.isNullOrBlank()) {
                Result.success(emptyList<LocalSection>())
            } else {
                loadSectionsResult(localSectionsUrl)
            }
        }
        settingsDeferred.await() to sectionsDeferred.await()
    }

    /**
     * Returns the [LocalSection] list for [url] (cached or fetched), or an
     * empty list on failure.
     */
    private suspend fun loadSections(url: String): List<LocalSection> =
        loadSectionsResult(url).getOrElse { emptyList() }

    /**
     * Variant of [loadSections] that preserves the underlying [Result].
     * Cache hits skip the network entirely and republish the cached
     * sections into [_availableLocals].
     */
    private suspend fun loadSectionsResult(url: String): Result<List<LocalSection>> {
        val cached = sectionsCache
        if (cached != null && cached.url == url) {
            publishAvailableLocals(cached.sections)
            return Result.success(cached.sections)
        }
        val fresh = fetchLocalSections(url)
        fresh.onSuccess { sections ->
            sectionsCache = SectionsCache(url, sections)
            publishAvailableLocals(sections)
        }.onFailure {
            // The GET failure is published as a network error.
            _availableLocals.value = AvailableLocalsState.Error(
                AvailableLocalsErrorReason.NETWORK_FAILURE,
            )
        }
        return fresh
    }

    /** Publishes `Empty` for an empty list, `Resolved` otherwise. */
    private fun publishAvailableLocals(sections: List<LocalSection>) {
        _availableLocals.value =
            if (sections.isEmpty()) AvailableLocalsState.Empty
            else AvailableLocalsState.Resolved(sections)
    }

    /**
     * Persists the user's local choice. Only [AuthState.Authenticated]
     * callers are allowed; the auth state is re-checked after the POST so
     * an auth change during the call cannot keep the optimistic write.
     * Semantic failures (`status == false` / `errorMessage == true`) and
     * network failures roll back and return [SaveLocalException].
     */
    override suspend fun selectLocal(localId: String): Result<Unit> = refreshMutex.withLock {
        // Pre-flight: only Authenticated callers may persist.
        val initialAuth = currentAuthStateProvider()
        if (initialAuth !is AuthState.Authenticated) {
            Log.w(LOG_TAG, "selectLocal rejected: caller is not Authenticated")
            return@withLock Result.failure(AnonymousUserNotAllowedException())
        }
        val runaId = initialAuth.session.userId
        val master = bootstrapRepository.getCachedMaster()
        val localSectionsUrl = master?.appServiceUrls?.localSections
        val title = resolveTitle(localId, localSectionsUrl)
            ?: return@withLock Result.failure(LocalNotInCatalogException(localId))

        val previousHolderState = holder.state.value
        val previousCacheEntry = dataStore.read()

        // Optimistic write: visible to the screen + persisted locally
        // BEFORE the POST.
        applyOptimisticUpdate(runaId, localId, title)

        return@withLock persistRemote(
            master = master,
            runaId = runaId,
            localId = localId,
            previousAuthState = initialAuth,
            previousHolderState = previousHolderState,
            previousCacheEntry = previousCacheEntry,
        )
    }

    /**
     * Resolves the human-facing title of [localId] either from the
     * in-memory [sectionsCache] (hot path) or via a fresh
     * `local_sections` GET (cold path). Returns `null` when no
     * section matches.
     */
    private suspend fun resolveTitle(
        localId: String,
        localSectionsUrl: String?,
    ): String? {
        val cached = sectionsCache
        if (cached != null) {
            val hit = cached.sections.firstOrNull { it.id == localId }
            if (hit != null) return hit.title
        }
        if (localSectionsUrl.isNullOrBlank()) return null
        val fresh = loadSectionsResult(localSectionsUrl).getOrNull().orEmpty()
        return fresh.firstOrNull { it.id == localId }?.title
    }

    /**
     * Stamps the holder + persisted cache with the user's choice before
     * the POST.
     */
    private suspend fun applyOptimisticUpdate(
        runaId: String,
        localId: String,
        localTitle: String,
    ) {
        val optimistic = UserLocalState.Resolved(
            ownerRunaId = runaId,
            localId = localId,
            localTitle = localTitle,
        )
        holder.update(optimistic)
        dataStore.write(localId, localTitle, runaId)
    }

    /**
     * Sends the POST and reconciles the auth state + holder. The DTO's
     * `status` / `errorMessage` flags are inspected separately from the
     * network result: `status=false` or `errorMessage=true` is treated as
     * a logical failure.
     */
    private suspend fun persistRemote(
        master: MasterConfig?,
        runaId: String,
        localId: String,
        previousAuthState: AuthState,
        previousHolderState: UserLocalState,
        previousCacheEntry: UserLocalDataStore.CacheEntry?,
    ): Result<Unit> {
        val pattern = master?.hpSettings?.saveSettings
        if (pattern.isNullOrBlank()) {
            Log.w(
                LOG_TAG,
                "save_settings pattern missing — skipping persistence (runaId=${redact(runaId)})",
            )
            // The optimistic state is kept as the source of truth.
            return Result.success(Unit)
        }
        if (runaId.isBlank()) {
            Log.e(LOG_TAG, "save_settings called with blank runaId — skipping")
            return Result.success(Unit)
        }

        val url = buildSaveSettingsUrl(pattern, runaId)
        val body = SaveSettingsRequestDto(runaId, localId)

        val networkResult = remote.saveSettings(url, body)

        // Post-check: if the user signed out (or a different runaId took
        // over) WHILE we were waiting for the POST, drop the optimistic
        // write.
        val authAfterPost = currentAuthStateProvider()
        if (!sameAuth(previousAuthState, authAfterPost)) {
            rollback(previousHolderState, previousCacheEntry)
            Log.w(LOG_TAG, "auth state changed during save_settings — rolled back")
            return Result.failure(AuthStateChangedException())
        }

        return networkResult.fold(
            onSuccess = { dto ->
                if (dto.status == false || dto.errorMessage == true) {
                    // Semantic backend error inside a successful response.
                    rollback(previousHolderState, previousCacheEntry)
                    Log.w(LOG_TAG, "save_settings semantic failure — rolled back")
                    Result.failure(SaveLocalException("save_settings semantic failure"))
                } else {
                    Log.d(
                        LOG_TAG,
                        "save_settings ok (runaId=${redact(runaId)}, localId=$localId)",
                    )
                    Result.success(Unit)
                }
            },
            onFailure = { err ->
                rollback(previousHolderState, previousCacheEntry)
                Log.w(LOG_TAG, "save_settings network failure — rolled back: ${err.message}")
                Result.failure(SaveLocalException(cause = err))
            },
        )
    }

    /** Compares two AuthState values; Authenticated states by userId. */
    private fun sameAuth(a: AuthState, b: AuthState): Boolean = when {
        a is AuthState.Authenticated && b is AuthState.Authenticated ->
            a.session.userId == b.session.userId
        else -> a == b
    }

    /**
     * Restores the holder + persisted cache to the state observed
     * BEFORE the optimistic write. If the previous cache was empty,
     * we clear the cache so subsequent reads return null.
     */
    private suspend fun rollback(
        previousHolderState: UserLocalState,
        previousCacheEntry: UserLocalDataStore.CacheEntry?,
    ) {
        holder.update(previousHolderState)
        if (previousCacheEntry != null) {
            dataStore.write(
                localId = previousCacheEntry.localId,
                localTitle = previousCacheEntry.localTitle,
                ownerRunaId = previousCacheEntry.ownerRunaId,
            )
        } else {
            dataStore.clearExplicitChoice()
        }
    }

    /** Builds the absolute `save_settings` URL by substituting `{{runaId}}`. */
    private fun buildSaveSettingsUrl(pattern: String, runaId: String): String {
        val base = userManagerBaseUrl.trimEnd(*charArrayOf())
        val path = pattern.trimStart(*charArrayOf())
        return "$base/$path".replace(RUNA_ID_PLACEHOLDER, runaId)
    }

    /** Extracts the `localId` candidate from a successful HP Settings response. */
    private fun extractLocalId(result: Result<HpSettingsLocal>): String? {
        val payload = result.getOrNull() ?: return null
        if (payload.status == false) return null
        if (payload.errorMessage == true) return null
        val candidate = payload.local?.trim().orEmpty()
        return if (candidate.isBlank()) null else candidate
    }

    /** Builds the absolute GET URL by substituting `{{runaId}}`. Null when pattern is missing or malformed. */
    private fun buildGetSettingsUrl(pattern: String?, runaId: String): String? {
        if (pattern.isNullOrBlank()) return null
        if (!pattern.contains(RUNA_ID_PLACEHOLDER)) {
            Log.e(LOG_TAG, "get_settings pattern missing {{runaId}} placeholder — pattern malformed")
            return null
        }
        val base = userManagerBaseUrl.trimEnd(*charArrayOf())
        val path = pattern.trimStart(*charArrayOf())
        return "$base/$path".replace(RUNA_ID_PLACEHOLDER, runaId)
    }

    /**
     * Persists or clears the cache tied to the user-explicit choice:
     *  - Resolved       => `write(localId, localTitle, ownerRunaId)`
     *  - Fallback       => `clearExplicitChoice()`
     *  - Idle / Loading => no-op
     */
    private suspend fun persistOrClear(state: UserLocalState) {
        when (state) {
            is UserLocalState.Resolved -> {
                dataStore.write(
                    localId = state.localId,
                    localTitle = state.localTitle,
                    ownerRunaId = state.ownerRunaId,
                )
            }
            is UserLocalState.Fallback -> dataStore.clearExplicitChoice()
            UserLocalState.Idle, UserLocalState.Loading -> Unit
        }
    }

    /** Returns a redacted version of [runaId] (first 4 chars + `***`). */
    private fun redact(runaId: String): String =
        if (runaId.length <= 4) "***" else runaId.take(4) + "***"

    /** Relevant fields of a `get_settings` response. */
    data class HpSettingsLocal(
        /** HP `local` slug. */
        val local: String?,
        /** HP status flag; `false` marks a semantic failure. */
        val status: Boolean?,
        /** HP semantic error sentinel. */
        val errorMessage: Boolean?,
    )

    /** Tiny in-memory pair for the sections cache. */
    private data class SectionsCache(val url: String, val sections: List<LocalSection>)

    private companion object {
        const val LOG_TAG = "UserLocal"
        const val RUNA_ID_PLACEHOLDER = "{{runaId}}"
        const val MILANO_LOCAL_ID = "milano"
        const val MILANO_TITLE = "Milano"
    }
}
