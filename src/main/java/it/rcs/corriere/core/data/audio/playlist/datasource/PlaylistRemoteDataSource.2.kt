package it.rcs.corriere.core.data.audio.playlist.datasource

import android.util.Log
import it.rcs.corriere.core.network.usermanager.playlist.api.PlaylistApi
import it.rcs.corriere.core.network.usermanager.playlist.model.AudioUserManagerV2Response
import it.rcs.corriere.core.network.usermanager.playlist.model.PlaylistRequestBody

private const val TAG = "AudioUserManager"

/**
 * Wraps the user-manager playlist HTTP calls and logs each outgoing request (`→ API`).
 *
 * @param api Retrofit-generated [PlaylistApi].
 */
internal class PlaylistRemoteDataSource(
    private val api: PlaylistApi,
) {
    suspend fun fetchPlaylist(
        baseUrl: String,
        appId: String,
        access: String,
        identity: String,
    ): AudioUserManagerV2Response {
        // Only the first 8 characters of the identity are logged and the access value never is, so
        // the log line can be shared without exposing credentials.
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
        // Logs only the body's key names, never their values.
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
        // Logs just the number of ids, not the ids themselves.
        Log.d(TAG, "→ API POST $baseUrl/v2/users (ids=${articleIds.size})")
        // The ids travel in the same `toView` field that add and reorder use.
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
        // The server receives the ids in exactly the order given, so callers pass the full list in
        // its final order.
        return api.reorder(baseUrl, identity, appId, access, body = PlaylistRequestBody(toView = orderedIds))
    }
}
