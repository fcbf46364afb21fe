// Stand-in for the user-manager's audio and other per-user services (listening progress, audio
// playlist v1 and v2, App Car credits and signals, Piano club, poll votes, push topics): kept in memory per user, on the paths the app's own code builds when the master config
// names none. Served by UserManagerServer.
package standin.servers

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.URLDecoder

/**
 * `UserManagerServer` calls `handle` only after its master-config routes miss, passing the path
 * with any trailing /page-N removed and that page number; `false` lets the caller answer 404. The
 * LinkedHashMaps keep insertion order, which the /listening and /playlist lists reverse to show
 * the newest first. An upsert removes and re-inserts the entry so it moves to the end. Lists page
 * by ten: for example, 23 entries on page 3 give elementInPage 3 and maxPages 3. App Car credits
 * count a user's stored signals against a limit of five.
 */
internal class UserDataRoutes(private val store: ContentStore) {

    private class Listening(val type: String, var playbackTime: Int, var isCompleted: Boolean, var updatedAt: String)
    private class PlaylistEntry(val type: String, val createdAt: String)

    private val listening = HashMap<String, LinkedHashMap<String, Listening>>() // user -> uuid -> progress
    private val playlists = HashMap<String, LinkedHashMap<String, PlaylistEntry>>() // user -> uuid -> entry
    private val signals = HashMap<String, MutableList<JsonObject>>() // user or device -> signals
    private val pollVotes = HashMap<String, HashMap<String, Int>>() // poll -> answer -> votes

    /** Answers [request] when it is one of these services; false otherwise. Runs under the server's lock. */
    fun handle(request: StandInRequest, path: String, page: Int): Boolean {
        val exchange = request.exchange
        val segments = path.trim('/').split('/').map { URLDecoder.decode(it, Charsets.UTF_8) }
        when {
            // ── listening progress ──
            request.method == "POST" && path == "/listening/upsert" -> {
                val user = request.body.string("idUser") ?: throw IllegalArgumentException("idUser missing")
                val uuid = request.body.string("uuid") ?: throw IllegalArgumentException("uuid missing")
                val entries = listening.getOrPut(user) { LinkedHashMap() }
                entries.remove(uuid)
                entries[uuid] = Listening(
                    request.body.string("type") ?: "PODCAST",
                    request.body["playbackTime"]?.jsonPrimitive?.intOrNull ?: 0,
                    request.body["isCompleted"]?.jsonPrimitive?.booleanOrNull ?: false,
                    now(),
                )
                exchange.sendJson(200, ok())
            }
            request.method == "GET" && path == "/listening" -> {
                val user = request.query["runaId"] ?: request.exchange.requestHeaders.getFirst("Authorization")
                    ?: throw IllegalArgumentException("runaId missing")
                val all = listening[user].orEmpty().entries.reversed()
                exchange.sendJson(200, buildJsonObject {
                    put("idUser", user)
                    put("listening", JsonArray(pageOf(all, page).map { (uuid, entry) ->
                        JsonObject(store.audioListFields(uuid) + buildJsonObject {
                            put("uuid", uuid)
                            put("type", entry.type)
                            put("playbackTime", entry.playbackTime)
                            put("isCompleted", entry.isCompleted)
                            put("inPlaylist", playlists[user]?.containsKey(uuid) == true)
                            put("updatedAt", entry.updatedAt)
                        })
                    }))
                    put("properties", properties(all.size, page))
                })
            }
            request.method == "POST" && path == "/listening/check" -> {
                val user = request.body.string("idUser") ?: throw IllegalArgumentException("idUser missing")
                exchange.sendJson(200, buildJsonObject {
                    put("results", JsonArray(request.body.strings("uuids").map { uuid ->
                        val entry = listening[user]?.get(uuid)
                        buildJsonObject {
                            put("uuid", uuid)
                            put("inListening", entry != null)
                            entry?.let { put("playbackTime", it.playbackTime); put("isCompleted", it.isCompleted) }
                        }
                    }))
                })
            }
            request.method == "DELETE" && segments.size == 2 && segments[0] == "listening" -> {
                val user = request.query["idUser"] ?: throw IllegalArgumentException("idUser missing")
                if (listening[user]?.remove(segments[1]) == null) return exchange.sendJson(200, failed("not found")).let { true }
                exchange.sendJson(200, ok())
            }

            // ── audio playlist (v1) ──
            request.method == "POST" && path == "/playlist/add" -> {
                val user = request.body.string("idUser") ?: throw IllegalArgumentException("idUser missing")
                val uuid = request.body.string("uuid") ?: throw IllegalArgumentException("uuid missing")
                val entries = playlists.getOrPut(user) { LinkedHashMap() }
                if (entries.containsKey(uuid)) return exchange.sendJson(200, failed("already in playlist")).let { true }
                entries[uuid] = PlaylistEntry(request.body.string("type") ?: "PODCAST", now())
                exchange.sendJson(200, ok())
            }
            request.method == "GET" && path == "/playlist" -> {
                val user = request.query["runaId"] ?: throw IllegalArgumentException("runaId missing")
                val all = playlists[user].orEmpty().entries.reversed()
                exchange.sendJson(200, buildJsonObject {
                    put("idUser", user)
                    put("playlist", JsonArray(pageOf(all, page).map { (uuid, entry) ->
                        JsonObject(store.audioListFields(uuid) + buildJsonObject {
                            put("uuid", uuid)
                            put("type", entry.type)
                            put("createdAt", entry.createdAt)
                            listening[user]?.get(uuid)?.let { put("playbackTime", it.playbackTime); put("isCompleted", it.isCompleted) }
                        })
                    }))
                    put("properties", properties(all.size, page))
                })
            }
            request.method == "POST" && path == "/playlist/check" -> {
                val user = request.body.string("idUser") ?: throw IllegalArgumentException("idUser missing")
                exchange.sendJson(200, buildJsonObject {
                    put("results", JsonArray(request.body.strings("uuids").map { uuid ->
                        buildJsonObject { put("uuid", uuid); put("inPlaylist", playlists[user]?.containsKey(uuid) == true) }
                    }))
                })
            }
            request.method == "DELETE" && segments.size == 2 && segments[0] == "playlist" -> {
                val user = request.query["runaId"] ?: throw IllegalArgumentException("runaId missing")
                if (playlists[user]?.remove(segments[1]) == null) return exchange.sendJson(200, failed("not found")).let { true }
                exchange.sendJson(200, ok())
            }

            // ── audio playlist (v2): the user is the `uuid` header, the ids travel in `toView` ──
            segments.firstOrNull() == "v2" && (segments.getOrNull(1) == "users" || segments.getOrNull(1) == "playlist") -> {
                val user = exchange.requestHeaders.getFirst("uuid") ?: throw IllegalArgumentException("uuid header missing")
                val entries = playlists.getOrPut(user) { LinkedHashMap() }
                val ids = if (request.method == "GET" || request.method == "DELETE") emptyList() else request.body.strings("toView")
                when {
                    request.method == "POST" && segments[1] == "playlist" -> ids.forEach { entries.putIfAbsent(it, PlaylistEntry("PODCAST", now())) }
                    request.method == "POST" && segments[1] == "users" -> ids.forEach { entries.remove(it) }
                    request.method == "DELETE" && segments.size == 3 -> entries.remove(segments[2])
                    request.method == "PUT" -> {
                        val reordered = LinkedHashMap<String, PlaylistEntry>()
                        ids.forEach { id -> entries[id]?.let { reordered[id] = it } }
                        entries.clear()
                        entries.putAll(reordered)
                    }
                    request.method != "GET" -> return exchange.sendJson(405, errorBody("method not allowed")).let { true }
                }
                exchange.sendJson(200, buildJsonObject {
                    put("status", true)
                    put("data", buildJsonObject { put("toView", JsonArray(entries.keys.map { JsonPrimitive(it) })) })
                })
            }

            // ── App Car: credits status and user signals ──
            request.method == "GET" && segments.size == 3 && segments[0] == "userStatus" && segments[2] == "credits" -> {
                val used = signals[segments[1]].orEmpty().size
                exchange.sendJson(200, buildJsonObject {
                    put("creditLimitReached", used >= APP_CAR_CREDITS)
                    put("creditStatus", if (used >= APP_CAR_CREDITS) "EXHAUSTED" else "AVAILABLE")
                    put("exhaustedAt", if (used >= APP_CAR_CREDITS) JsonPrimitive(now()) else JsonNull)
                    put("data", buildJsonObject { put("used", used); put("limit", APP_CAR_CREDITS) })
                })
            }
            request.method == "POST" && path == "/userSignal/signal" -> {
                val owner = request.body["idUser"]?.jsonPrimitive?.intOrNull?.toString() ?: request.body.string("deviceId")
                    ?: throw IllegalArgumentException("idUser or deviceId missing")
                signals.getOrPut(owner) { mutableListOf() } += request.body
                exchange.sendJson(200, ok())
            }

            // ── Piano club cluster: no club for any user ──
            request.method == "GET" && segments.size == 2 && segments[0] == "club" ->
                exchange.sendJson(200, buildJsonObject { put("cluster", JsonNull) })

            // ── poll votes: /poll/vote/<pollId>, form-encoded (method=vota, idSondaggio, opzione1) ──
            request.method == "POST" && segments.size == 3 && segments[0] == "poll" && segments[1] == "vote" -> {
                val form = request.form()
                val poll = form["idSondaggio"] ?: segments[2]
                val answer = form["opzione1"] ?: throw IllegalArgumentException("opzione1 missing")
                pollVotes.getOrPut(poll) { HashMap() }.merge(answer, 1, Int::plus)
                exchange.sendJson(200, buildJsonObject { put("status", "ok") })
            }

            // ── push topics a device follows: Firebase holds subscriptions, none are kept here ──
            request.method == "GET" && path == "/firebase/topics" ->
                exchange.sendJson(200, buildJsonObject { put("rel", buildJsonObject { put("topics", JsonObject(emptyMap())) }) })

            else -> return false
        }
        return true
    }

    private fun <T> pageOf(all: List<T>, page: Int): List<T> = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)

    private fun properties(total: Int, page: Int): JsonObject = buildJsonObject {
        put("elementTotal", total)
        put("elementInPage", (total - (page - 1) * PAGE_SIZE).coerceIn(0, PAGE_SIZE))
        put("page", page)
        put("maxPages", ((total + PAGE_SIZE - 1) / PAGE_SIZE).coerceAtLeast(1))
    }

    private fun ok(): JsonElement = buildJsonObject { put("status", true) }

    private fun failed(message: String): JsonElement = buildJsonObject { put("status", false); put("errorMessage", message) }


    private companion object {
        const val PAGE_SIZE = 10
        const val APP_CAR_CREDITS = 5
    }
}

/** A form-encoded body (`a=1&b=2`), as the poll vote sends it. */
private fun StandInRequest.form(): Map<String, String> =
    exchange.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { it.isNotEmpty() }.associate { part ->
        URLDecoder.decode(part.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(part.substringAfter('=', ""), Charsets.UTF_8)
    }

private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

private fun JsonObject.strings(key: String): List<String> =
    (this[key] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
