// Stand-in for the app's user-manager server (bookmarks, collections, home-page settings): keeps
// each user's state in memory and answers on the paths the master config names; the audio and
// other per-user services are in UserDataRoutes.
package standin.servers

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs

/**
 * Reads the bookmark, collection and home-settings path patterns from config/master.json and turns
 * each {{name}} placeholder into a one-segment capture. Routes are sorted by placeholder count so
 * literal paths are tried first. One synchronized router strips a trailing /page-N, tries these
 * routes by method and pattern, then hands the request to UserDataRoutes, and otherwise answers
 * 404. Each user's state is created on first use. Bookmark and collection-item order is insertion
 * order, shown newest first. Removing a bookmark also drops it from every collection of that user,
 * and collection names must be unique ignoring case.
 */
class UserManagerServer(private val store: ContentStore, port: Int = 0) : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    private class Bookmark(val rowId: Long, val articleId: String, val application: String?, val savedAt: String)
    private class Collection(val id: String, var name: String, val createdAt: String, var updatedAt: String) {
        val items = LinkedHashMap<String, String>() // article id -> added at
    }
    private class UserState {
        val bookmarks = LinkedHashMap<String, Bookmark>()
        val collections = LinkedHashMap<String, Collection>()
        var preferences: List<String>? = null
        var local: String? = null
    }

    private val users = HashMap<String, UserState>()
    private val rowIds = AtomicLong(1)
    private val collectionIds = AtomicLong(1)

    /** Route: method, the path pattern from the master config, handler(request, placeholders, page). */
    private class Route(val method: String, pattern: String, val handle: (StandInRequest, Map<String, String>, Int) -> Unit) {
        private val names = Regex("\\{\\{(\\w+)}}").findAll(pattern).map { it.groupValues[1] }.toList()
        val placeholders: Int get() = names.size
        private val regex = Regex(
            "/" + pattern.trim('/').split(Regex("\\{\\{\\w+}}")).joinToString("([^/]+)") { Regex.escape(it) },
        )
        fun match(method: String, path: String): Map<String, String>? {
            if (method != this.method) return null
            val result = regex.matchEntire(path) ?: return null
            return names.zip(result.groupValues.drop(1)).toMap()
        }
    }

    private val routes: List<Route>
    private val userData = UserDataRoutes(store)

    init {
        store.userManagerBaseUrl = baseUrl
        val master = store.document("config/master.json") ?: error("content folder has no config/master.json")
        fun pattern(block: String, key: String): String? =
            ((master[block] as? JsonObject)?.get(key) as? JsonPrimitive)?.content
        // Literal paths first: "/v1/collections/bookmarks/remove" must not be taken for
        // "/v1/collections/{{runaId}}/{{collectionId}}".
        routes = listOfNotNull(
            pattern("bookmarks", "add")?.let { Route("POST", it, ::addBookmark) },
            pattern("bookmarks", "remove")?.let { Route("POST", it, ::removeBookmark) },
            pattern("bookmarks", "list")?.let { Route("GET", it, ::listBookmarks) },
            pattern("bookmarks", "details")?.let { Route("GET", it, ::bookmarkDetails) },
            pattern("collections", "create")?.let { Route("POST", it, ::createCollection) },
            pattern("collections", "list")?.let { Route("GET", it, ::listCollections) },
            pattern("collections", "update")?.let { Route("PUT", it, ::updateCollection) },
            pattern("collections", "delete")?.let { Route("DELETE", it, ::deleteCollection) },
            pattern("collections", "add_bookmark")?.let { Route("POST", it, ::addToCollections) },
            pattern("collections", "remove_bookmark")?.let { Route("DELETE", it, ::removeFromCollections) },
            pattern("collections", "get_bookmarks")?.let { Route("GET", it, ::collectionBookmarks) },
            pattern("collections", "check_bookmark")?.let { Route("POST", it, ::checkBookmark) },
            pattern("hp_settings", "get_settings")?.let { Route("GET", it, ::getSettings) },
            pattern("hp_settings", "save_settings")?.let { Route("POST", it, ::saveSettings) },
        ).sortedBy { it.placeholders }
        server.createContext("/") { exchange -> exchange.answer(::route) }
        server.start()
    }

    @Synchronized
    private fun route(request: StandInRequest) {
        // Later pages of a list are asked for as a trailing `/page-N` segment.
        val pageMatch = PAGE_SEGMENT.find(request.path)
        val path = pageMatch?.let { request.path.removeRange(it.range) } ?: request.path
        val page = pageMatch?.groupValues?.get(1)?.toInt() ?: 1
        for (route in routes) {
            val values = route.match(request.method, path) ?: continue
            return route.handle(request, values, page)
        }
        if (userData.handle(request, path, page)) return
        request.exchange.sendJson(404, errorBody("not found: ${request.method} ${request.path}"))
    }

    private fun user(id: String): UserState = users.getOrPut(id) { UserState() }

    /** The user of a call: the path's `{{runaId}}` when the route has one, else the body's `idUser`. */
    private fun userId(request: StandInRequest, values: Map<String, String>): String =
        values["runaId"] ?: request.body.string("idUser") ?: throw IllegalArgumentException("idUser missing")

    // ── bookmarks ──

    private fun addBookmark(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val articleId = request.body.string("bookmark") ?: throw IllegalArgumentException("bookmark missing")
        if (state.bookmarks.containsKey(articleId)) return request.exchange.sendJson(409, errorBody("bookmark already present"))
        state.bookmarks[articleId] = Bookmark(rowIds.getAndIncrement(), articleId, request.body.string("idApplication"), now())
        request.exchange.sendJson(200, ok())
    }

    private fun removeBookmark(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val articleId = request.body.string("bookmark") ?: throw IllegalArgumentException("bookmark missing")
        if (state.bookmarks.remove(articleId) == null) return request.exchange.sendJson(404, errorBody("bookmark not found"))
        state.collections.values.forEach { it.items.remove(articleId) }
        request.exchange.sendJson(200, ok())
    }

    private fun listBookmarks(request: StandInRequest, values: Map<String, String>, page: Int) {
        val userId = userId(request, values)
        request.exchange.sendJson(200, buildJsonObject {
            put("idUser", userId)
            put("bookmarks", JsonArray(user(userId).bookmarks.keys.reversed().map { JsonPrimitive(it) }))
        })
    }

    private fun bookmarkDetails(request: StandInRequest, values: Map<String, String>, page: Int) {
        val userId = userId(request, values)
        val all = user(userId).bookmarks.values.reversed()
        val maxPages = ((all.size + PAGE_SIZE - 1) / PAGE_SIZE).coerceAtLeast(1)
        val slice = all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        request.exchange.sendJson(200, buildJsonObject {
            put("idUser", userId)
            put("properties", buildJsonObject {
                put("elementTotal", all.size)
                put("elementInPage", slice.size)
                put("page", page)
                put("maxPages", maxPages)
            })
            put("bookmarks", JsonArray(slice.map { bookmarkItem(userId, it.rowId, it.articleId, it.application, it.savedAt) }))
        })
    }

    /** A bookmark as the details lists carry it, with the article's fields from the content folder. */
    private fun bookmarkItem(userId: String, rowId: Long, articleId: String, application: String?, savedAt: String): JsonObject {
        val article = store.article(articleId)
        return buildJsonObject {
            put("id", rowId)
            put("idUser", numericUserId(userId))
            put("bookmark", articleId)
            put("idApplication", application)
            put("createdAt", savedAt)
            put("updatedAt", savedAt)
            put("url", article?.text("web_url"))
            put("content_url", article?.let { store.articleLeafUrl(articleId) })
            put("title", article?.text("title"))
            put("image", article?.text("image"))
            put("headband", article?.text("section"))
            put("firstPublicationDate", article?.text("publishedAt"))
            put("type", article?.text("type"))
            put("uuid", articleId)
            put("bylineName", article?.text("signature"))
        }
    }

    // ── collections ──

    private fun createCollection(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val name = request.body.string("name")?.trim().orEmpty()
        if (name.isEmpty()) return request.exchange.sendJson(200, errorBody("name missing"))
        if (state.collections.values.any { it.name.equals(name, ignoreCase = true) }) {
            return request.exchange.sendJson(200, errorBody("Collection name already present"))
        }
        val created = now()
        val collection = Collection("col-${collectionIds.getAndIncrement()}", name, created, created)
        state.collections[collection.id] = collection
        request.exchange.sendJson(200, mutation(collection))
    }

    private fun updateCollection(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val id = values["collectionId"] ?: request.body.string("collectionId") ?: throw IllegalArgumentException("collectionId missing")
        val collection = state.collections[id] ?: return request.exchange.sendJson(404, errorBody("collection not found"))
        val name = request.body.string("name")?.trim().orEmpty()
        if (name.isEmpty()) return request.exchange.sendJson(200, errorBody("name missing"))
        if (state.collections.values.any { it !== collection && it.name.equals(name, ignoreCase = true) }) {
            return request.exchange.sendJson(200, errorBody("Collection name already present"))
        }
        collection.name = name
        collection.updatedAt = now()
        request.exchange.sendJson(200, mutation(collection))
    }

    private fun deleteCollection(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val id = values["collectionId"] ?: request.body.string("collectionId") ?: throw IllegalArgumentException("collectionId missing")
        if (state.collections.remove(id) == null) return request.exchange.sendJson(404, errorBody("collection not found"))
        request.exchange.sendJson(200, ok())
    }

    private fun listCollections(request: StandInRequest, values: Map<String, String>, page: Int) {
        val userId = userId(request, values)
        val limit = request.query["bookmarks_limit"]?.toIntOrNull() ?: 0
        request.exchange.sendJson(200, buildJsonObject {
            put("idUser", userId)
            put("collections", JsonArray(user(userId).collections.values.map { collection ->
                val preview = collection.items.entries.reversed().take(limit).mapNotNull { (articleId, addedAt) ->
                    val article = store.article(articleId) ?: return@mapNotNull null
                    buildJsonObject {
                        put("url", article.text("web_url") ?: "")
                        put("content_url", store.articleLeafUrl(articleId))
                        put("title", article.text("title") ?: "")
                        put("image", article.text("image"))
                        put("uuid", articleId)
                        put("bylineName", article.text("signature"))
                        put("addedAt", addedAt)
                    }
                }
                buildJsonObject {
                    put("collectionId", collection.id)
                    put("name", collection.name)
                    put("coverImageUrl", preview.firstOrNull()?.get("image") ?: JsonNull)
                    put("bookmarksCount", collection.items.size)
                    put("createdAt", collection.createdAt)
                    put("updatedAt", collection.updatedAt)
                    put("bookmarks", JsonArray(preview))
                }
            }))
        })
    }

    private fun addToCollections(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val articleId = request.body.string("bookmark") ?: throw IllegalArgumentException("bookmark missing")
        val targets = request.body.strings("collectionIds").map { state.collections[it] ?: return request.exchange.sendJson(404, errorBody("collection not found: $it")) }
        if (targets.all { it.items.containsKey(articleId) }) return request.exchange.sendJson(409, errorBody("bookmark already present"))
        val addedAt = now()
        targets.forEach { collection ->
            collection.items.putIfAbsent(articleId, addedAt)
            collection.updatedAt = addedAt
        }
        request.exchange.sendJson(200, ok())
    }

    private fun removeFromCollections(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        val articleId = request.body.string("bookmark") ?: throw IllegalArgumentException("bookmark missing")
        val targets = request.body.strings("collectionIds").map { state.collections[it] ?: return request.exchange.sendJson(404, errorBody("collection not found: $it")) }
        val changed = now()
        targets.forEach { collection -> if (collection.items.remove(articleId) != null) collection.updatedAt = changed }
        request.exchange.sendJson(200, ok())
    }

    private fun collectionBookmarks(request: StandInRequest, values: Map<String, String>, page: Int) {
        val userId = userId(request, values)
        val id = values["collectionId"] ?: throw IllegalArgumentException("collectionId missing")
        val collection = user(userId).collections[id] ?: return request.exchange.sendJson(404, errorBody("collection not found"))
        request.exchange.sendJson(200, buildJsonObject {
            put("collectionId", collection.id)
            put("name", collection.name)
            put("bookmarks", JsonArray(collection.items.entries.reversed().mapIndexed { index, (articleId, addedAt) ->
                bookmarkItem(userId, index + 1L, articleId, null, addedAt)
            }))
        })
    }

    private fun checkBookmark(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        request.exchange.sendJson(200, buildJsonObject {
            put("results", JsonArray(request.body.strings("uuids").map { articleId ->
                val containing = state.collections.values.filter { it.items.containsKey(articleId) }
                buildJsonObject {
                    put("uuid", articleId)
                    put("inCollections", containing.isNotEmpty())
                    put("collections", JsonArray(containing.map { buildJsonObject { put("collectionId", it.id); put("name", it.name) } }))
                }
            }))
        })
    }

    // ── home-page settings ──

    private fun getSettings(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        request.exchange.sendJson(200, buildJsonObject {
            put("status", true)
            put("errorMessage", false)
            put("data", buildJsonObject {
                put("preferences", state.preferences?.let { ids -> JsonArray(ids.map { JsonPrimitive(it) }) } ?: JsonNull)
                put("local", state.local)
                put("desktop_onboarding", 1)
                put("mobile_onboarding", if (state.preferences == null) 0 else 1)
            })
        })
    }

    private fun saveSettings(request: StandInRequest, values: Map<String, String>, page: Int) {
        val state = user(userId(request, values))
        if (request.body.containsKey("preferences")) state.preferences = request.body.strings("preferences")
        request.body.string("local")?.let { state.local = it }
        request.exchange.sendJson(200, buildJsonObject { put("status", true); put("errorMessage", false) })
    }

    private fun mutation(collection: Collection): JsonObject = buildJsonObject {
        put("status", true)
        put("collectionId", collection.id)
        put("name", collection.name)
        put("coverImageUrl", collection.items.keys.lastOrNull()?.let { store.article(it)?.text("image") })
        put("bookmarksCount", collection.items.size)
        put("createdAt", collection.createdAt)
        put("updatedAt", collection.updatedAt)
    }

    private fun ok(): JsonElement = buildJsonObject { put("status", true) }


    /** The details lists carry the user id as a number. */
    private fun numericUserId(userId: String): Long = userId.toLongOrNull() ?: abs(userId.hashCode().toLong())

    override fun close() = server.stop(0)

    private companion object {
        val PAGE_SEGMENT = Regex("/page-(\\d+)$")
        const val PAGE_SIZE = 10
    }
}

private fun JsonObject.string(key: String): String? = (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

private fun JsonObject.strings(key: String): List<String> =
    (this[key] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
