/*
 * Calls the playlist endpoints of the user-manager service in two styles. The add, remove, check
 * and list methods run their request inside runRemote, log the status code with a redacted user
 * id, and turn the Retrofit response into a Result through unwrapUnit or unwrapFlat, so callers
 * see no thrown exception except cancellation. The fetchPlaylist, addArticle, removeArticle,
 * removeMany and reorder methods instead log the request and return the decoded
 * AudioUserManagerV2Response directly, so any exception reaches the caller. The methods share only
 * the injected api and the log tag, and keep no state between calls.
 */
package it.rcs.corriere.core.data.audio.playlist.datasource

import android.util.Log
import it.rcs.corriere.core.data.audio.playlist.util.redactRunaId
import it.rcs.corriere.core.domain.audio.playlist.exception.PlaylistException
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.network.usermanager.playlist.api.PlaylistApi
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistAddRequestDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistCheckRequestDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistListResponseDto
import it.rcs.corriere.core.network.usermanager.playlist.dto.PlaylistResponseDto
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.Response
import it.rcs.corriere.core.network.usermanager.playlist.model.AudioUserManagerV2Response
import it.rcs.corriere.core.network.usermanager.playlist.model.PlaylistRequestBody

/**
 * Wraps the user-manager playlist HTTP calls and logs each outgoing request (`→ API`).
 *
 * @param api Retrofit-generated [PlaylistApi].
 */
/**
 * Thin Retrofit wrapper that maps Retrofit/HTTP outcomes to [Result].
 *
 * Error mapping rules:
 *  - HTTP non-2xx → [PlaylistException.BackendError] ("HTTP_<code>", HTTP status message).
 *  - HTTP 2xx without body → [PlaylistException.BackendError] ("Empty body").
 *  - add/remove: `status=false` in the body → [PlaylistException.BackendError]
 *    (error code and string error message from the body).
 *  - IOException or any other exception → [PlaylistException.NetworkFailure].
 *
 * Cancellation is rethrown. User ids are only logged redacted.
 */
class PlaylistRemoteDataSource(private val api: PlaylistApi) {

    /**
     * Sends type as the enum constant name, so renaming a PlaylistContentType entry changes the
     * value the backend receives.
     */
    suspend fun add(
        url: String,
        userId: String,
        id: String,
        type: PlaylistContentType,
        idApplication: String,
    ): Result<Unit> = runRemote("add", userId) {
        val response = api.add(
            url = url,
            request = PlaylistAddRequestDto(
                idUser = userId,
                uuid = id,
                type = type.name,
                idApplication = idApplication,
            ),
        )
        Log.d(TAG, "add {url=$url, user=${redactRunaId(userId)}, id=$id, type=$type}: ${response.code()}")
        unwrapUnit(response)
    }

    /**
     * The userId goes only into the log lines; the request itself carries just the url.
     */
    suspend fun remove(url: String, userId: String): Result<Unit> = runRemote("remove", userId) {
        val response = api.remove(url = url)
        Log.d(TAG, "remove {url=$url, user=${redactRunaId(userId)}}: ${response.code()}")
        unwrapUnit(response)
    }

    suspend fun check(
        url: String,
        userId: String,
        ids: Set<String>,
    ): Result<Map<String, Boolean>> = runRemote("check", userId) {
        val response = api.check(
            url = url,
            request = PlaylistCheckRequestDto(
                idUser = userId,
                uuids = ids.toList(),
            ),
        )
        Log.d(TAG, "check {url=$url, user=${redactRunaId(userId)}, ids=${ids.size}}: ${response.code()}")
        // Builds the membership map from the body's results. An item with a null or blank uuid is
        // dropped, a missing inPlaylist counts as false, and a repeated uuid keeps its last value.
        // For example, results a→true, blank→true and b→null give {a=true, b=false}. Ids that were
        // asked for but are absent from results are not in the map.
        unwrapFlat(response).map { dto ->
            dto.results.asSequence()
                .mapNotNull { item ->
                    val uuid = item.uuid?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    uuid to (item.inPlaylist ?: false)
                }
                .toMap()
        }
    }

    suspend fun list(
        url: String,
        userId: String,
    ): Result<PlaylistListResponseDto> = runRemote("list", userId) {
        val response = api.list(url = url)
        Log.d(TAG, "list {url=$url, user=${redactRunaId(userId)}}: status=${response.code()}")
        unwrapFlat(response)
    }

    /**
     * Used where the body carries a status flag. A 2xx answer still fails when status is false, so
     * HTTP success alone does not mean the change was applied.
     */
    private fun <T> unwrapUnit(response: Response<PlaylistResponseDto<T>>): Result<Unit> {
        if (!response.isSuccessful) {
            return Result.failure(
                PlaylistException.BackendError(
                    errorCode = "HTTP_${response.code()}",
                    errorMessage = response.message(),
                )
            )
        }
        val body = response.body()
            ?: return Result.failure(
                PlaylistException.BackendError(errorCode = null, errorMessage = "Empty body")
            )
        return if (body.status) Result.success(Unit) else Result.failure(
            PlaylistException.BackendError(
                errorCode = body.errorCode,
                errorMessage = extractStringErrorMessage(body.errorMessage),
            )
        )
    }

    /**
     * Unlike unwrapUnit, this looks at no status field in the body: any non-null 2xx body is a
     * success.
     */
    private fun <T> unwrapFlat(response: Response<T>): Result<T> {
        if (!response.isSuccessful) {
            return Result.failure(
                PlaylistException.BackendError(
                    errorCode = "HTTP_${response.code()}",
                    errorMessage = response.message(),
                )
            )
        }
        val body = response.body()
            ?: return Result.failure(
                PlaylistException.BackendError(errorCode = null, errorMessage = "Empty body")
            )
        return Result.success(body)
    }

    /**
     * Keeps the backend message only when it is a JSON string. "Not found" gives Not found, while
     * a number, boolean, JSON null, object or array gives null.
     */
    private fun extractStringErrorMessage(errorMessage: JsonElement?): String? {
        val primitive = errorMessage as? JsonPrimitive ?: return null
        return if (primitive.isString) primitive.content else null
    }

    /**
     * Inline, so the suspending api calls inside block can run in the calling suspend function.
     */
    private inline fun <T> runRemote(
        label: String,
        userId: String,
        block: () -> Result<T>,
    ): Result<T> = try {
        block()
    } catch (ce: CancellationException) {
        throw ce
    } catch (io: IOException) {
        Log.w(TAG, "$label network failure user=${redactRunaId(userId)}: ${io.message}")
        Result.failure(PlaylistException.NetworkFailure(cause = io))
    } catch (t: Exception) {
        Log.w(TAG, "$label unexpected failure user=${redactRunaId(userId)}: ${t.message}")
        Result.failure(PlaylistException.NetworkFailure(cause = t))
    }

    private companion object {
        const val TAG = "AudioUserManager"
    }

    suspend fun fetchPlaylist(
        baseUrl: String,
        appId: String,
        access: String,
        identity: String,
    ): AudioUserManagerV2Response {
        // Logs only the first eight characters of identity and never the access value; the whole
        // identity is still passed to the api.
        Log.d(TAG, "→ API GET $baseUrl/v2/users (appId=$appId uuid=${identity.take(8)}… access=<redacted>)")
        return api.getPlaylist(baseUrl, identity, appId, access)
    }

    suspend fun addArticle(
        baseUrl: String,
        appId: String,
        access: String,
        identity: String,
        body: PlaylistRequestBody,
    ): AudioUserManagerV2Response {
        // Logs what body.keys() returns, joined by commas, rather than the body itself.
        Log.d(TAG, "→ API POST $baseUrl/v2/playlist?toView=true bodyKeys=${body.keys().joinToString(",")}")
        return api.addArticle(baseUrl, identity, appId, access, body = body)
    }

    suspend fun removeArticle(
        baseUrl: String,
        appId: String,
        access: String,
        identity: String,
        articleId: String,
    ): AudioUserManagerV2Response {
        Log.d(TAG, "→ API DELETE $baseUrl/v2/playlist/$articleId")
        return api.removeArticle(baseUrl, identity, appId, access, articleId = articleId)
    }

    suspend fun removeMany(
        baseUrl: String,
        appId: String,
        access: String,
        identity: String,
        articleIds: List<String>,
    ): AudioUserManagerV2Response {
        Log.d(TAG, "→ API POST $baseUrl/v2/users (ids=${articleIds.size})")
        // Sends the ids as the toView list of a PlaylistRequestBody. An empty list is sent as is,
        // with no check beforehand.
        return api.removeMany(baseUrl, identity, appId, access, body = PlaylistRequestBody(toView = articleIds))
    }

    suspend fun reorder(
        baseUrl: String,
        appId: String,
        access: String,
        identity: String,
        orderedIds: List<String>,
    ): AudioUserManagerV2Response {
        Log.d(TAG, "→ API PUT $baseUrl/v2/playlist?toView=true (count=${orderedIds.size})")
        // Reuses the toView field for the new order, so the order of orderedIds is what the
        // backend receives; the log records only the count.
        return api.reorder(baseUrl, identity, appId, access, body = PlaylistRequestBody(toView = orderedIds))
    }
}

private const val TAG = "AudioUserManager"
