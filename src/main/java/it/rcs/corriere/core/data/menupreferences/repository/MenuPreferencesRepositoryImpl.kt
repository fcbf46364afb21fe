package it.rcs.corriere.core.data.menupreferences.repository

import android.util.Log
import it.rcs.corriere.core.data.menupreferences.datasource.MenuPreferencesDataStore
import it.rcs.corriere.core.data.menupreferences.datasource.MenuPreferencesRemoteDataSource
import it.rcs.corriere.core.data.menupreferences.holder.MenuPreferencesStateHolder
import it.rcs.corriere.core.data.menupreferences.mapper.MenuPreferencesMapper
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.menupreferences.exception.AnonymousUserNotAllowedException
import it.rcs.corriere.core.domain.menupreferences.exception.AuthStateChangedException
import it.rcs.corriere.core.domain.menupreferences.exception.SaveMenuPreferencesException
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesFallbackReason
import it.rcs.corriere.core.domain.menupreferences.model.MenuPreferencesState
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.network.hpsettings.dto.SaveSettingsRequestDto
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Default implementation of [MenuPreferencesRepository].
 *
 * Orchestrates:
 * - master `hp_settings` patterns ( [BootstrapRepository.getCachedMaster] )
 * - return da [UserLocalRepository] (localId per il save_settings body)
 * - remote `get_settings` / `save_settings`
 * - in-memory mirror via [MenuPreferencesStateHolder]
 * - persisted cache via [MenuPreferencesDataStore]
 *
 * Note sulla dipendenza [UserLocalRepository]: lo step `save_settings`
 * richiede `localId`. Quando il return e' Fallback si usa `milano`;
 * se il return resta unresolved (Idle/Loading) si usa il localId in
 * cache e, in mancanza, `milano`.
 *
 * Il flusso `get_settings` non usa il localId; la DTO di risposta
 * viene mappata da [MenuPreferencesMapper].
 *
 * Concurrency:
 * - [resolveAndPublish] serialized through a [Mutex] so that we never
 *   publish a partial state on a stale auth snapshot.
 * - [savePreferences] uses an optimistic-update pattern with
 *   rollback on any failure or on auth identity change.
 *
 * Auth identity comparison:
 * - Anonymous == Anonymous
 * - Authenticated vs Authenticated compare by `session.userId`
 * - Anything else unequal
 *
 * Coroutine ownership:
 * - No `CoroutineScope` is owned here. The caller decides cancellation.
 */
internal class MenuPreferencesRepositoryImpl(
    private val remote: MenuPreferencesRemoteDataSource,
    private val dataStore: MenuPreferencesDataStore,
    private val holder: MenuPreferencesStateHolder,
    private val userManagerBaseUrl: String,
    private val currentAuthStateProvider: () -> AuthState,
    private val bootstrapRepository: BootstrapRepository,
    private val userLocalRepository: UserLocalRepository,
) : MenuPreferencesRepository {

    /**
     * Serializes orchestration paths to prevent races between
     * [resolveAndPublish] and [savePreferences] / [clear].
     */
    private val refreshMutex = Mutex()

    override fun observeState(): StateFlow<MenuPreferencesState> = holder.state

    override suspend fun resolveAndPublish(
        authState: AuthState,
        master: MasterConfig?,
    ) = refreshMutex.withLock {
        val new = computeState(authState, master)
        if (new != holder.state.value) {
            holder.update(new)
            persistOrClear(new)
        }
    }

    override suspend fun savePreferences(preferences: List<String>): Result<Unit> {
        // ── Step 1: auth gate (mandatory pre-refreshMutex check) ──
        val authBeforeSave = currentAuthStateProvider()
        if (authBeforeSave !is AuthState.Authenticated) {
            Log.w(TAG, "savePreferences rejected: caller is not Authenticated")
            return Result.failure(AnonymousUserNotAllowedException())
        }
        // Dentro il branch Authenticated il `session.userId` non e` nullable;
        // estraiamo il valore e lo blank-checkamo prima di costruire l'URL.
        val runaId = authBeforeSave.session.userId
        if (runaId.isBlank()) {
            // A blank runaId is a programming error. Fail closed.
            Log.e(TAG, "savePreferences called with blank runaId — skipping")
            return Result.failure(SaveMenuPreferencesException("missing runaId"))
        }

        val master = bootstrapRepository.getCachedMaster()
        val saveSettingsPattern = master?.hpSettings?.saveSettings
        if (saveSettingsPattern.isNullOrBlank()) {
            Log.w(TAG, "save_settings pattern missing — skipping (runaId=${runaId.redact()})")
            return Result.failure(SaveMenuPreferencesException("missing save_settings pattern"))
        }

        // ── Step 2: optimistic update ──
        val captured = refreshMutex.withLock {
            val previousHolderState = holder.state.value
            val previousCacheEntry = dataStore.read()
            applyOptimisticUpdate(runaId, preferences)
            CapturedSaveState(
                previousHolderState = previousHolderState,
                previousCacheEntry = previousCacheEntry,
            )
        }

        val saveUrl = buildSaveSettingsUrl(saveSettingsPattern, runaId)
        val localIdForSave = resolveCurrentLocalIdForSave(captured.previousCacheEntry)
        val requestBody = SaveSettingsRequestDto(
            idUser = runaId,
            local = localIdForSave,
            preferences = preferences,
        )
        val result = remote.saveSettings(saveUrl, requestBody)

        // ── Step 3: re-acquire mutex, re-check auth, then commit or rollback ──
        return refreshMutex.withLock {
            // Re-check auth invariante: if the user logged out (or switched account) while the
            // network call was in flight, rollback and propagate a typed failure instead of
            // leaving the optimistic state on disk. Once a clear or republish for the new auth
            // has replaced the optimistic state, holder and disk are left to the new auth.
            val currentAuth = currentAuthStateProvider()
            if (!sameAuth(authBeforeSave, currentAuth)) {
                if (holder.state.value == MenuPreferencesState.Resolved(ownerRunaId = runaId, preferences = preferences)) {
                    rollback(captured.previousHolderState, captured.previousCacheEntry)
                }
                Log.w(TAG, "auth state changed during save_settings — rolled back")
                return@withLock Result.failure(AuthStateChangedException())
            }

            result.fold(
                onSuccess = { dto ->
                    if (dto.status != false && dto.errorMessage != true) {
                        Log.d(
                            TAG,
                            "save_settings ok (runaId=${runaId.redact()}, prefs=${preferences.size})",
                        )
                        Result.success(Unit)
                    } else {
                        // Well-formed JSON but status=false or errorMessage=true.
                        rollback(captured.previousHolderState, captured.previousCacheEntry)
                        Log.w(TAG, "save_settings semantic failure — rolled back")
                        Result.failure(SaveMenuPreferencesException("semantic failure"))
                    }
                },
                onFailure = { cause ->
                    rollback(captured.previousHolderState, captured.previousCacheEntry)
                    Log.w(TAG, "save_settings network failure — rolled back: ${cause.message}")
                    Result.failure(SaveMenuPreferencesException(cause = cause))
                },
            )
        }
    }

    override suspend fun clear() = refreshMutex.withLock {
        holder.clear()
        dataStore.clear()
    }

    // ── Orchestration helpers ────────────────────────────────

    private suspend fun computeState(
        authState: AuthState,
        master: MasterConfig?,
    ): MenuPreferencesState {
        // Fallback precedence: missing master takes priority over auth (a
        // missing pattern means we can never talk to user-manager).
        if (master == null) {
            Log.w(TAG, "Master config missing — fallback(MISSING_PATTERN)")
            return MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.MISSING_PATTERN)
        }
        return when (authState) {
            AuthState.Anonymous ->
                MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.ANONYMOUS)
            is AuthState.Authenticated -> {
                val runaId = authState.session.userId.ifBlank { null }
                val getSettingsPattern = master.hpSettings?.getSettings
                resolveAuthenticated(
                    runaId = runaId,
                    getSettingsPattern = getSettingsPattern,
                )
            }
        }
    }

    private suspend fun resolveAuthenticated(
        runaId: String?,
        getSettingsPattern: String?,
    ): MenuPreferencesState {
        if (runaId.isNullOrBlank()) {
            // Authenticated without runaId is a programming error, but
            // defensively fall back rather than crash.
            Log.e(TAG, "Authenticated without runaId — fallback(MISSING_RUNA_ID)")
            return MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.MISSING_RUNA_ID)
        }
        val getUrl = buildGetSettingsUrl(getSettingsPattern, runaId)
            ?: return MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.MISSING_PATTERN)

        return remote.getSettings(getUrl).fold(
            onSuccess = { dto ->
                val preferences = MenuPreferencesMapper.toPreferences(dto)
                if (preferences == null) {
                    Log.w(TAG, "get_settings semantic failure (runaId=${runaId.redact()})")
                    MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.SEMANTIC_FAILURE)
                } else {
                    Log.d(
                        TAG,
                        "get_settings ok (runaId=${runaId.redact()}, prefs=${preferences.size})",
                    )
                    MenuPreferencesState.Resolved(ownerRunaId = runaId, preferences = preferences)
                }
            },
            onFailure = { cause ->
                Log.w(TAG, "get_settings network failure (runaId=${runaId.redact()}): ${cause.message}")
                MenuPreferencesState.Fallback(MenuPreferencesFallbackReason.NETWORK_FAILURE)
            },
        )
    }

    /** Writes the new optimistic state to holder + dataStore. */
    private suspend fun applyOptimisticUpdate(
        runaId: String,
        preferences: List<String>,
    ) {
        holder.update(MenuPreferencesState.Resolved(ownerRunaId = runaId, preferences = preferences))
        val localId = readCurrentLocalIdOrNull()
        dataStore.write(
            preferences = preferences,
            ownerRunaId = runaId,
            localId = localId,
        )
    }

    /** Restores [previousHolderState] + [previousCacheEntry] on holder and dataStore. */
    private suspend fun rollback(
        previousHolderState: MenuPreferencesState,
        previousCacheEntry: MenuPreferencesDataStore.CacheEntry?,
    ) {
        holder.update(previousHolderState)
        if (previousCacheEntry != null) {
            dataStore.write(
                preferences = previousCacheEntry.preferences,
                ownerRunaId = previousCacheEntry.ownerRunaId,
                localId = previousCacheEntry.localId,
            )
        } else {
            dataStore.clear()
        }
    }

    /** Snapshot captured during the optimistic-update phase. */
    private data class CapturedSaveState(
        val previousHolderState: MenuPreferencesState,
        val previousCacheEntry: MenuPreferencesDataStore.CacheEntry?,
    )

    /**
     * Compares two [AuthState] values for save-flow invariance.
     *
     * - `Anonymous == Anonymous`
     * - Two `Authenticated` are equal IFF the `session.userId` matches.
     * - Anything else unequal.
     */
    private fun sameAuth(a: AuthState, b: AuthState): Boolean = when {
        a is AuthState.Authenticated && b is AuthState.Authenticated ->
            a.session.userId == b.session.userId
        else -> a == b
    }

    /**
     * Builds the URL string for the `save_settings` call: the pattern
     * from master is appended to `userManagerBaseUrl` and its
     * `{{runaId}}` placeholder is substituted.
     */
    private fun buildSaveSettingsUrl(
        pattern: String,
        runaId: String,
    ): String {
        val baseTrimmed = userManagerBaseUrl.trimEnd('/')
        val patternTrimmed = pattern.trimStart('/')
        return "$baseTrimmed/$patternTrimmed".replace("{{runaId}}", runaId)
    }

    /**
     * Resolves the `localId` used for the save-flow body. Implements
     * the fallback chain that keeps `save_settings` usable when the
     * current [UserLocalState.Resolved.localId] is missing:
     *
     * 1. Current `localId` from [readCurrentLocalIdOrNull] if available.
     * 2. Last seen non-blank `localId` cached in [MenuPreferencesDataStore].
     * 3. Fallback literal `"milano"`.
     *
     * `get_settings` non usa questo valore.
     */
    private suspend fun resolveCurrentLocalIdForSave(
        previousCacheEntry: MenuPreferencesDataStore.CacheEntry?,
    ): String {
        val currentLocalId = readCurrentLocalIdOrNull()
        if (currentLocalId != null) {
            return currentLocalId
        }

        val cachedLocalId = previousCacheEntry?.localId
            ?.takeIf { it.isNotBlank() }
        if (cachedLocalId != null) {
            return cachedLocalId
        }

        Log.w(TAG, "save_settings local fallback chain activated — using MILANO_FALLBACK")
        return MILANO_FALLBACK_LOCAL_ID
    }

    /**
     * Reads the current `localId` from [UserLocalState].
     *
     * - `Resolved` → its `localId` if non-blank, otherwise `null`.
     * - `Fallback` → `"milano"`.
     * - `Idle` / `Loading` → `null`.
     */
    private fun readCurrentLocalIdOrNull(): String? {
        return when (val state = userLocalRepository.observeState().value) {
            is UserLocalState.Resolved -> state.localId.takeIf { it.isNotBlank() }
            is UserLocalState.Fallback -> MILANO_FALLBACK_LOCAL_ID
            UserLocalState.Idle, UserLocalState.Loading -> null
        }
    }

    /**
     * Builds the URL string for the `get_settings` call. Returns
     * `null` if the pattern is missing or malformed (no
     * `{{runaId}}` placeholder).
     */
    private fun buildGetSettingsUrl(
        pattern: String?,
        runaId: String,
    ): String? {
        if (pattern.isNullOrBlank()) return null
        if (!pattern.contains("{{runaId}}")) {
            Log.e(TAG, "get_settings pattern missing {{runaId}} placeholder — malformed")
            return null
        }
        val baseTrimmed = userManagerBaseUrl.trimEnd('/')
        val patternTrimmed = pattern.trimStart('/')
        return "$baseTrimmed/$patternTrimmed".replace("{{runaId}}", runaId)
    }

    /** Persists or clears [dataStore] based on the [state] variant (Fallback ⇒ wipe). */
    private suspend fun persistOrClear(state: MenuPreferencesState) {
        when (state) {
            is MenuPreferencesState.Resolved -> {
                val localId = readCurrentLocalIdOrNull()
                dataStore.write(
                    preferences = state.preferences,
                    ownerRunaId = state.ownerRunaId,
                    localId = localId,
                )
            }
            is MenuPreferencesState.Fallback -> {
                // Anonymous / missing master / parsing failure / network: never keep a stale
                // cross-user or stale-master payload on disk.
                dataStore.clear()
            }
            MenuPreferencesState.Idle, MenuPreferencesState.Loading -> {
                // No write: the holder still publishes the transient value, but disk stays as-is
                // until a terminal state lands.
            }
        }
    }

    /** First 4 chars + `***` so we never log raw runaId values. */
    private fun String.redact(): String = if (length <= REDACT_PREFIX_LENGTH) REDACT_SUFFIX else take(REDACT_PREFIX_LENGTH) + REDACT_SUFFIX

    private companion object {
        const val TAG: String = "MenuPreferences"

        /** Fallback localId used when no other localId is available. */
        const val MILANO_FALLBACK_LOCAL_ID: String = "milano"
    }
}

private const val TAG = "MenuPreferences"
private const val REDACT_PREFIX_LENGTH = 4
private const val REDACT_SUFFIX = "***"
