/*
 * Implements playlist add, remove, check and listing against user-manager endpoints, and keeps the
 * shared PlaylistStateHolder in step with them. Each network method first reads the authenticated
 * userId and returns NotAuthenticated if there is none, before it touches any state. add and
 * remove update savedIds before the request and undo the change if the request fails. Successful
 * check and list calls merge their results into the holder. Endpoint paths come from the cached
 * bootstrap master, fall back to fixed paths, and are made absolute against userManagerBaseUrl.
 */
package it.rcs.corriere.core.data.audio.playlist.repository

import android.util.Log
import it.rcs.corriere.core.data.audio.playlist.datasource.PlaylistRemoteDataSource
import it.rcs.corriere.core.data.audio.playlist.holder.PlaylistStateHolder
import it.rcs.corriere.core.data.audio.playlist.mapper.toDomainOrNull
import it.rcs.corriere.core.data.audio.playlist.mapper.toPlaylistPage
import it.rcs.corriere.core.data.audio.playlist.util.redactRunaId
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.usermanager.withPageSegment
import it.rcs.corriere.core.domain.audio.playlist.exception.PlaylistException
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistPage
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.PlaylistEndpoints
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.flow.StateFlow
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

private const val TAG = "Playlist"

/**
 * idApplication is only forwarded on add.
 */
class PlaylistRepositoryImpl(
    private val remote: PlaylistRemoteDataSource,
    private val stateHolder: PlaylistStateHolder,
    private val authStateHolder: AuthStateHolder,
    private val bootstrapRepository: BootstrapRepository,
    private val userManagerBaseUrl: String,
    private val idApplication: String
) : PlaylistRepository {

    override suspend fun add(id: String, type: PlaylistContentType): Result<Unit> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(PlaylistException.NotAuthenticated)
        // Observers of savedIds see the change at once. The onFailure branch reverses it by
        // calling markRemoved.
        stateHolder.markSaved(id)
        val url = buildEndpointUrl({ it.add }, "playlist/add")
        val result = remote.add(url, runaId, id, type, idApplication)
        result.onFailure { e ->
            // Rolla indietro l'ottimismo se la chiamata fallisce
            stateHolder.markRemoved(id)
            Log.w(TAG, "add failed for id=$id user=${redactRunaId(runaId)}: ${e.message}")
        }
        return result
    }

    override suspend fun remove(id: String): Result<Unit> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(PlaylistException.NotAuthenticated)
        stateHolder.markRemoved(id)
        // Unlike add, the id and runaId are built into the URL itself, as well as the runaId being
        // passed to remote.remove.
        val url = buildRemoveUrl(id, runaId)
        val result = remote.remove(url, runaId)
        result.onFailure { e ->
            stateHolder.markSaved(id)
            Log.w(TAG, "remove failed for id=$id user=${redactRunaId(runaId)}: ${e.message}")
        }
        return result
    }

    override suspend fun check(ids: Set<String>): Result<Map<String, Boolean>> {
        // An empty set succeeds before the auth check, so it returns an empty map even when logged
        // out.
        if (ids.isEmpty()) return Result.success(emptyMap())
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(PlaylistException.NotAuthenticated)
        val url = buildEndpointUrl({ it.check }, "playlist/check")
        val result = remote.check(url, runaId, ids)
        result.onSuccess { map -> stateHolder.applyCheckResults(map) }
        result.onFailure { e ->
            Log.w(TAG, "check failed for user=${redactRunaId(runaId)}: ${e.message}")
        }
        return result
    }

    override fun observeSavedIds(): StateFlow<Set<String>> = stateHolder.savedIds

    override fun isSaved(id: String): Boolean = stateHolder.savedIds.value.contains(id)

    /**
     * Only page 1 is requested, and the page count is discarded, so items on later pages are not
     * returned.
     */
    override suspend fun fetchPlaylistItems(): Result<List<PlaylistItem>> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(PlaylistException.NotAuthenticated)
        val url = buildListUrl(runaId, page = 1)
        Log.d(TAG, "fetchPlaylistItems user=${redactRunaId(runaId)}")
        val fetched = remote.list(url, runaId).fold(
            { resp -> Result.success(resp.playlist.mapNotNull { dto -> dto.toDomainOrNull() }) },
            { e -> Result.failure(e) }
        )
        // Allinea il savedIds state con l'elenco ricevuto.
        fetched.onSuccess { items ->
            val allTrue = items.associate { it.id to true }
            // Only true entries are passed to the holder. Ids missing from the response are not
            // reported as false.
            stateHolder.applyCheckResults(allTrue)
        }
        fetched.onFailure { e ->
            Log.w(TAG, "fetchPlaylistItems failed for user=${redactRunaId(runaId)}: ${e.message}")
        }
        return fetched
    }

    override suspend fun fetchPlaylistPage(page: Int): Result<PlaylistPage> {
        val runaId = currentRunaIdOrNull()
            ?: return Result.failure(PlaylistException.NotAuthenticated)
        val url = buildListUrl(runaId, page)
        Log.d(TAG, "fetchPlaylistPage page=$page user=${redactRunaId(runaId)}")
        val fetched = remote.list(url, runaId).fold(
            { resp -> Result.success(resp.toPlaylistPage(page)) },
            { e -> Result.failure(e) }
        )
        // As in fetchPlaylistItems, every item on the fetched page is recorded as saved.
        fetched.onSuccess { pp ->
            stateHolder.applyCheckResults(pp.items.associate { it.id to true })
        }
        fetched.onFailure { e ->
            Log.w(
                TAG,
                "fetchPlaylistPage page=$page failed for user=${redactRunaId(runaId)}: ${e.message}"
            )
        }
        return fetched
    }

    // ----------------------------------------------------------------- helpers

    /**
     * Risolve `path` da `audioServices.playlist.<key>` e `userManagerBaseUrl` per costruire
     * una URL assoluta. Se il bootstrap URL assente, fallback al path hardcoded
     * (`playlist/add` ecc.).
     */
    private suspend fun buildEndpointUrl(
        selector: (PlaylistEndpoints) -> String?,
        fallbackHardcodedPath: String
    ): String {
        // A missing or blank bootstrap value selects the fallback path.
        val path = resolvePath(selector) ?: fallbackHardcodedPath
        return absolutize(path)
    }

    private suspend fun buildRemoveUrl(id: String, userId: String): String {
        val tpl = resolvePath { it.remove } ?: "playlist"
        val encodedId = urlEncode(id)
        val encodedUser = urlEncode(userId)
        // If the template holds either placeholder, both placeholders are substituted. Otherwise
        // the id and user are appended. For example, "playlist/" with id "a b" and user "u1" gives
        // "playlist/a+b?runaId=u1".
        val withParams = when {
            tpl.contains(UUID_PLACEHOLDER) || tpl.contains(RUNA_ID_PLACEHOLDER) -> {
                tpl.replace(UUID_PLACEHOLDER, encodedId)
                    .replace(RUNA_ID_PLACEHOLDER, encodedUser)
            }
            else -> {
                // Append /<id>?runaId=<userId>
                val base = tpl.trimEnd('/')
                "$base/$encodedId?runaId=$encodedUser"
            }
        }
        return absolutize(withParams)
    }

    private suspend fun buildListUrl(userId: String, page: Int): String {
        val tpl = resolvePath { it.list } ?: "playlist"
        // The page segment is applied before the user is filled in, so placeholders inside the
        // template are still present at that point.
        val withPage = tpl.withPageSegment(page)
        val encodedUser = urlEncode(userId)
        // A runaId placeholder takes precedence over a userId placeholder, and only the first one
        // found is replaced. Without either, the user is added as a runaId query parameter.
        val filled = when {
            withPage.contains(RUNA_ID_PLACEHOLDER) -> withPage.replace(RUNA_ID_PLACEHOLDER, encodedUser)
            withPage.contains(USER_ID_PLACEHOLDER) -> withPage.replace(USER_ID_PLACEHOLDER, encodedUser)
            else -> {
                val base = withPage.trimEnd('/')
                "$base?runaId=$encodedUser"
            }
        }
        return absolutize(filled)
    }

    private suspend fun resolvePath(selector: (PlaylistEndpoints) -> String?): String? {
        // A missing cached master or missing audioServices.playlist returns null, which makes the
        // caller use its fallback path.
        val master = bootstrapRepository.getCachedMaster() ?: return null
        val endpoints = master.audioServices?.playlist ?: return null
        return selector(endpoints)?.takeIf { it.isNotBlank() }
    }

    /**
     * Exactly one slash joins the two parts. A base of "X/" and a path of "/playlist/add" give
     * "X/playlist/add".
     */
    private fun absolutize(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        val base = userManagerBaseUrl.trimEnd('/')
        val tail = path.trimStart('/')
        return "$base/$tail"
    }

    /**
     * This is form encoding, so a space becomes "+" rather than "%20".
     */
    private fun urlEncode(value: String): String =
        URLEncoder.encode(value, StandardCharsets.UTF_8.name())

    /**
     * Reads the current StateFlow value without waiting. Any non-Authenticated state, or a blank
     * userId, yields null.
     */
    private fun currentRunaIdOrNull(): String? {
        val state = authStateHolder.authState.value
        return (state as? AuthState.Authenticated)?.session?.userId?.takeIf { it.isNotBlank() }
    }

    /**
     * These are the literal double-brace tokens that templates from bootstrap may contain.
     */
    private companion object {
        const val RUNA_ID_PLACEHOLDER = "{{runaId}}"
        const val USER_ID_PLACEHOLDER = "{{userId}}"
        const val UUID_PLACEHOLDER = "{{uuid}}"
    }
}
