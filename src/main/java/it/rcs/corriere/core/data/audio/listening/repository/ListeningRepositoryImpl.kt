package it.rcs.corriere.core.data.audio.listening.repository

import it.rcs.corriere.core.data.audio.listening.datasource.ListeningRemoteDataSource
import it.rcs.corriere.core.data.audio.listening.holder.ListeningStatusStateHolder
import it.rcs.corriere.core.data.audio.listening.mapper.toListeningStatusMap
import it.rcs.corriere.core.data.audio.listening.mapper.toDomainOrNull
import it.rcs.corriere.core.data.audio.playlist.util.redactRunaId
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.saved.cache.SavedContentCacheBuster
import it.rcs.corriere.core.domain.audio.listening.exception.ListeningException
import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import it.rcs.corriere.core.domain.audio.listening.repository.ListeningRepository
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.ListeningEndpoints
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.flow.StateFlow
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Default [ListeningRepository] implementation. Delegates HTTP IO to
 * [ListeningRemoteDataSource], mirrors successful calls into
 * [ListeningStatusStateHolder], and resolves the `runaId` from
 * [AuthStateHolder] so it doesn't have to be passed through every call site.
 *
 * ## Configurability surface
 *
 * **Paths** flow through [BootstrapRepository.getCachedMaster]'s
 * `audioServices.listening.*` block; when a field is missing the
 * matching hardcoded literal applies. The master is always read from cache.
 *
 * Master path overrides accept these templating tokens:
 *   - `{{runaId}}` — URL-encoded runaId (list)
 *   - `{{userId}}` — URL-encoded runaId (list, delete)
 *   - `{{idUser}}` — URL-encoded runaId (delete)
 *   - `{{uuid}}`   — URL-encoded `ListeningItem.id` (delete)
 *
 * Blank overrides are treated as "not set" and fall back to the default.
 * Relative paths are resolved against [userManagerBaseUrl].
 *
 * @property remote remote data source.
 * @property authStateHolder source of the current `runaId` (taken from
 *                            `AuthState.Authenticated.session.userId`).
 * @property bootstrapRepository source of the listening URL overrides;
 *                               cache-only on the read path.
 * @property userManagerBaseUrl fallback absolute base for relative paths.
 * @property stateHolder in-memory side-effect target of successful calls.
 * @property cacheBuster per-request token appended to the list URL.
 */
class ListeningRepositoryImpl(
    private val remote: ListeningRemoteDataSource,
    private val authStateHolder: AuthStateHolder,
    private val bootstrapRepository: BootstrapRepository,
    private val userManagerBaseUrl: String,
    private val stateHolder: ListeningStatusStateHolder,
    private val cacheBuster: SavedContentCacheBuster,
) : ListeningRepository {

    override suspend fun fetchInProgress(limit: Int): Result<List<ListeningItem>> =
        fetchList(
            limit = limit,
            keep = { !it.metadata.isCompleted },
            caller = "fetchInProgress",
        )

    override suspend fun fetchRecent(limit: Int): Result<List<ListeningItem>> =
        fetchList(
            limit = limit,
            keep = { it.metadata.isCompleted },
            caller = "fetchRecent",
        )

    private suspend fun fetchList(
        limit: Int,
        keep: (ListeningItem) -> Boolean,
        caller: String,
    ): Result<List<ListeningItem>> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(ListeningException.NotAuthenticated)
        val url = buildListUrl(runaId)

        // Redact the runaId before it reaches logcat.
        android.util.Log.d(
            "AudioUserManager",
            "$caller limit=$limit user=${redactRunaId(runaId)}",
        )
        val fetched = remote.list(url = url, userId = runaId).fold(
            onSuccess = { dtos ->
                val items = dtos.asSequence()
                    .mapNotNull { it.toDomainOrNull() }
                    .filter(keep)
                    .sortedByDescending { it.date }
                    .take(limit)
                    .toList()
                Result.success(items)
            },
            onFailure = { Result.failure(it) },
        )
        // Only items that are not completed are mirrored into the state holder.
        fetched
            .onSuccess { items ->
                stateHolder.applyCheckResults(
                    items.filter { !it.metadata.isCompleted }
                        .associate { it.id to it.metadata },
                )
            }
            .onFailure {
                android.util.Log.w(
                    "AudioUserManager",
                    "$caller failed for user=${redactRunaId(runaId)}: ${it.message}",
                )
            }
        return fetched
    }

    override suspend fun checkStatus(ids: Set<String>): Result<Map<String, ListeningMetadata?>> {
        if (ids.isEmpty()) return Result.success(emptyMap())
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(ListeningException.NotAuthenticated)

        val url = buildCheckUrl()
        android.util.Log.d(
            "AudioUserManager",
            "checkStatus ids=${ids.size} user=${redactRunaId(runaId)}",
        )

        return remote.check(url = url, userId = runaId, ids = ids).fold(
            onSuccess = { dtos ->
                val metadata = dtos.toListeningStatusMap()
                stateHolder.applyCheckResults(metadata)

                // Every requested id is a key of the result; ids the server
                // did not report map to null.
                val result = ids.associateWith { metadata[it] }
                Result.success(result)
            },
            onFailure = {
                android.util.Log.w(
                    "AudioUserManager",
                    "checkStatus failed for user=${redactRunaId(runaId)}: ${it.message}",
                )
                Result.failure(it)
            },
        )
    }

    override fun observeListeningStatus(): StateFlow<Map<String, ListeningMetadata>> =
        stateHolder.statusById

    override suspend fun upsert(
        id: String,
        type: ListeningContentType,
        playbackTimeMs: Long,
        isCompleted: Boolean,
    ): Result<Unit> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(ListeningException.NotAuthenticated)

        val url = buildEndpointUrl(
            selector = ListeningEndpoints::update,
            fallbackHardcodedPath = "listening/upsert",
        )
        // Wire contract: millisecondi → secondi interi (floor).
        // `coerceAtLeast(0)` evita valori negativi.
        val playTimeSeconds = (playbackTimeMs.coerceAtLeast(0L) / 1_000L).toInt()

        return remote.upsert(
            url = url,
            userId = runaId,
            id = id,
            type = type,
            playbackTimeSeconds = playTimeSeconds,
            isCompleted = isCompleted,
        ).onSuccess {
            // Mirror the saved progress locally.
            stateHolder.applyLocalProgress(
                id = id,
                playbackTimeMs = playbackTimeMs,
                isCompleted = isCompleted,
            )
        }.onFailure {
            android.util.Log.w(
                "AudioUserManager",
                "upsert failed for id=$id user=${redactRunaId(runaId)}: ${it.message}",
            )
        }
    }

    override suspend fun delete(id: String): Result<Unit> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(ListeningException.NotAuthenticated)

        val url = buildDeleteUrl(id = id, runaId = runaId)
        return remote.delete(url = url, userId = runaId).onFailure {
            android.util.Log.w(
                "AudioUserManager",
                "delete failed for id=$id user=${redactRunaId(runaId)}: ${it.message}",
            )
        }
    }

    /**
     * Shared resolver for endpoints that do not accept templating
     * parameters (e.g. `listening/upsert`).
     *
     * Always reads the cached master.
     */
    private suspend fun buildEndpointUrl(
        selector: (ListeningEndpoints) -> String?,
        fallbackHardcodedPath: String,
    ): String {
        val override = resolvePath(selector)
        return absolutize(override ?: fallbackHardcodedPath)
    }

    /** Shortcut used by [checkStatus] when no templating tokens apply. */
    private suspend fun buildCheckUrl(): String = buildEndpointUrl(
        selector = ListeningEndpoints::check,
        fallbackHardcodedPath = "listening/check",
    )

    private suspend fun buildListUrl(runaId: String): String {
        val override = resolvePath(ListeningEndpoints::list)
        val base = override ?: "listening"

        // The runaId is URL-encoded before it is put into the path or query.
        val encoded = urlEncode(runaId)
        val substituted = when {
            base.contains(RUNA_ID_PLACEHOLDER) ->
                base.replace(RUNA_ID_PLACEHOLDER, encoded)

            base.contains(USER_ID_PLACEHOLDER) ->
                base.replace(USER_ID_PLACEHOLDER, encoded)

            else -> "${base.trimEnd('/')}?runaId=$encoded"
        }
        return appendCacheBuster(absolutize(substituted))
    }

    /**
     * Appends a per-request cache-buster token to [url], using `&` when the
     * URL already has a query string and `?` otherwise.
     */
    private fun appendCacheBuster(url: String): String {
        val token = cacheBuster.nextToken()
        val separator = if (url.contains('?')) '&' else '?'
        return "$url$separator$CACHE_BUSTER_QUERY_KEY$token"
    }

    private suspend fun buildDeleteUrl(id: String, runaId: String): String {
        val override = resolvePath(ListeningEndpoints::remove)
        val base = override ?: "listening"
        val encodedId = urlEncode(id)
        val encodedRunaId = urlEncode(runaId)
        val substituted = when {
            base.contains(UUID_PLACEHOLDER) ||
                base.contains(ID_USER_PLACEHOLDER) ||
                base.contains(USER_ID_PLACEHOLDER) ->
                base
                    .replace(UUID_PLACEHOLDER, encodedId)
                    .replace(ID_USER_PLACEHOLDER, encodedRunaId)
                    .replace(USER_ID_PLACEHOLDER, encodedRunaId)

            else -> "${base.trimEnd('/')}/$encodedId?idUser=$encodedRunaId"
        }
        return absolutize(substituted)
    }

    private suspend fun resolvePath(
        selector: (ListeningEndpoints) -> String?,
    ): String? {
        val endpoints = bootstrapRepository.getCachedMaster()
            ?.audioServices
            ?.listening
        val raw = endpoints?.let(selector)
        // A blank value means "not set": returning null keeps the caller
        // on its hardcoded default instead of concatenating an empty path.
        return raw?.takeIf { it.isNotBlank() }
    }

    /**
     * If [path] is already an absolute URL it is returned verbatim;
     * otherwise it is concatenated against [userManagerBaseUrl].
     */
    private fun absolutize(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val base = userManagerBaseUrl.trimEnd('/')
        val relative = path.trimStart('/')
        return "$base/$relative"
    }

    private fun urlEncode(value: String): String =
        URLEncoder.encode(value, StandardCharsets.UTF_8.name())

    /**
     * Returns the user id of the authenticated session, or `null` when there
     * is no authenticated session or the id is blank.
     */
    private fun currentRunaIdOrNull(): String? =
        (authStateHolder.authState.value as? AuthState.Authenticated)
            ?.session?.userId
            ?.takeIf { it.isNotBlank() }

    private companion object {
        /**
         * Templating token replaced in list overrides with the URL-encoded
         * `runaId` in scope for the current request.
         */
        const val RUNA_ID_PLACEHOLDER = "{{runaId}}"
        /** Alias of [RUNA_ID_PLACEHOLDER], also used by delete overrides. */
        const val USER_ID_PLACEHOLDER = "{{userId}}"

        /** Placeholder substituted with the URL-encoded runaId in delete overrides. */
        const val ID_USER_PLACEHOLDER = "{{idUser}}"

        /** Placeholder substituted with the URL-encoded [ListeningItem.id]. */
        const val UUID_PLACEHOLDER = "{{uuid}}"

        /** Text written between the separator and the token in [appendCacheBuster]. */
        const val CACHE_BUSTER_QUERY_KEY = ""
    }
}
