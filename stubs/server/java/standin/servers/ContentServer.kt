// Stand-in for the app's CMS content server (master config, structure, version control, ad
// configuration, section feeds, article leaf JSON, Piano experiences and template pages, the content
// recommendations' widget, the older audio library's configuration and car series, the video service's
// items), serving the documents of the content folder (classpath standin-content/).
package standin.servers

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import javax.imageio.ImageIO

/**
 * The content folder. Documents may hold `{{CONTENT_BASE}}` and `{{USER_MANAGER_BASE}}`, replaced by
 * the servers' own base URLs as they are read, so every URL the app follows from them comes back
 * to the stand-ins.
 */
class ContentStore(private val root: String = "standin-content") {
    lateinit var baseUrl: String
    var userManagerBaseUrl: String = ""

    fun document(path: String): JsonObject? = text(path)?.let { standInJson.parseToJsonElement(it) as JsonObject }

    /** A document of the content folder as text, its base-URL placeholders filled in. */
    fun text(path: String): String? {
        if (path.contains("..")) return null
        val stream = ContentStore::class.java.classLoader.getResourceAsStream("$root/$path") ?: return null
        return stream.use { it.readBytes().toString(Charsets.UTF_8) }.replace("{{CONTENT_BASE}}", baseUrl)
            .replace("{{USER_MANAGER_BASE}}", userManagerBaseUrl)
    }

    fun article(id: String): JsonObject? = if (ID.matches(id)) document("articles/$id.json") else null

    /** The ids of the articles of the content folder, in order. */
    fun articleIds(): List<String> =
        ContentStore::class.java.classLoader.getResource("$root/articles")?.let { java.io.File(it.toURI()).list() }.orEmpty()
            .filter { it.endsWith(".json") }.map { it.removeSuffix(".json") }.sorted()

    /**
     * The leaf JSON URL of an article: its web page path with `.shtml` turned into `_json.json`,
     * under `/v2/news`, the same shape the app's link resolver builds from a web link.
     */
    fun articleLeafUrl(id: String): String {
        val webPath = article(id)?.text("web_url")?.let { URI(it).path } ?: "/$id.shtml"
        return "$baseUrl/v2/news${webPath.removeSuffix(".shtml")}_json.json"
    }

    /** An audio item (episode or series, in the feeds' carousel form) of audio/items.json. */
    fun audioItem(id: String): JsonObject? = document("audio/items.json")?.get(id) as? JsonObject

    /** The audio news of audio/audionews.json, by category. */
    fun audioNewsCategories(): List<JsonObject> =
        (document("audio/audionews.json")?.get("categories") as? JsonArray).orEmpty().map { it as JsonObject }

    /**
     * The fields the user lists (listening, playlist) carry for an audio item: from the audio
     * items, else from the audio news.
     */
    fun audioListFields(id: String): Map<String, JsonElement> {
        audioItem(id)?.let { item ->
            val streaming = item["streaming_data"] as? JsonObject
            val duration = item["duration"] as? JsonObject
            val seconds = duration?.let { d -> listOf("hours" to 3600, "minutes" to 60, "seconds" to 1).sumOf { (key, factor) -> (d[key]?.jsonPrimitive?.intOrNull ?: 0) * factor } }
            return buildJsonObject {
                item.text("title")?.let { put("title", it) }
                item.text("author")?.let { put("author", it) }
                item.text("image_url")?.let { put("artworkUrl", it); put("image", it) }
                streaming?.text("media_url")?.let { put("mediaUrl", it) }
                seconds?.let { put("durationInSeconds", it) }
                item.text("share_url")?.let { put("shareUrl", it) }
                item.text("json_url")?.let { put("url", it) }
                item.text("episode_number")?.let { put("episodeNumber", it) }
                item.text("available_from_date")?.let { put("publicationDate", it) }
            }
        }
        val news = audioNewsCategories().flatMap { (it["audionews"] as? JsonArray).orEmpty() }
            .map { it as JsonObject }.firstOrNull { it.text("id") == id } ?: return emptyMap()
        return JsonObject(news - "id" - "timestamp")
    }

    private companion object {
        val ID = Regex("[A-Za-z0-9_-]+")
    }
}

class ContentServer(private val store: ContentStore, port: Int = 0) : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String = "http://127.0.0.1:${server.address.port}"

    init {
        store.baseUrl = baseUrl
        server.createContext("/") { exchange -> exchange.answer(::route) }
        server.start()
    }

    private fun route(request: StandInRequest) {
        val exchange = request.exchange
        val path = request.path
        // The content recommendations' widget (asked with the widget id Piano gave for a reco tag).
        if (path == RECO_WIDGET_PATH && request.method == "POST") return exchange.sendJson(200, recommendations(request.body))
        if (request.method != "GET") return exchange.sendJson(405, errorBody("method not allowed"))
        when {
            path.startsWith("/config/") && path.endsWith(".json") ->
                exchange.sendOrNotFound(store.document(path.removePrefix("/")))
            path.startsWith("/feeds/") && path.endsWith(".json") ->
                exchange.sendOrNotFound(feedPage(path.removePrefix("/feeds/").removeSuffix(".json"), request.query["page"]))
            path.startsWith("/v2/news/") && path.endsWith("_json.json") ->
                exchange.sendOrNotFound(articleLeaf(path))
            path.startsWith("/images/") -> exchange.sendBytes(200, "image/png", placeholderImage(path))
            // The View-based app's documents (menu, CMS lists and items) in their own formats, as they stand.
            path.startsWith("/legacy/") -> store.text(path.removePrefix("/"))
                ?.let { exchange.sendBytes(200, "application/json; charset=utf-8", it.toByteArray(Charsets.UTF_8)) }
                ?: exchange.sendJson(404, errorBody("not found: $path"))
            // The Piano experiences (tag to templates) the Composer stand-in reads and the plain template pages.
            path.startsWith("/piano/") -> store.text(path.removePrefix("/"))
                ?.let { exchange.sendBytes(200, if (path.endsWith(".html")) "text/html; charset=utf-8" else "application/json; charset=utf-8", it.toByteArray(Charsets.UTF_8)) }
                ?: exchange.sendJson(404, errorBody("not found: $path"))
            path.startsWith("/audio/") && path.endsWith(".json") ->
                exchange.sendOrNotFound(audioFeed(path.removePrefix("/audio/").removeSuffix(".json")))
            // A podcast series page (<base>/podcast/app/serie/detail/<slug>/): that series' audio feed.
            path.startsWith(SERIES_DETAIL_PATH) -> exchange.sendOrNotFound(audioFeed(URLDecoder.decode(path.removePrefix(SERIES_DETAIL_PATH), Charsets.UTF_8)))
            path.startsWith(AUDIO_NEWS_PATH) ->
                exchange.sendOrNotFound(audioNews(path.removePrefix(AUDIO_NEWS_PATH), request.query["limit"]?.toIntOrNull()))
            path == AUDIO_SEARCH_PATH -> exchange.sendJson(200, audioSearch(request.query["q"].orEmpty()))
            // The audio the content names plays a short silence; other media stay empty.
            path.startsWith("/media/") && path.endsWith(".mp3") -> exchange.sendBytes(200, "audio/wav", SILENCE_WAV)
            // The older audio library's configuration for the car (its Home, news and podcast tabs).
            path == AUDIO_CONFIG_PATH -> exchange.sendOrNotFound(store.document("audio/config.json"))
            // The older car's podcast series (<base>/podcast/appcar/serie/detail/<id>): its seasons and episodes.
            path.startsWith(APPCAR_SERIES_PATH) -> exchange.sendOrNotFound(store.document("audio/appcar/${path.removePrefix(APPCAR_SERIES_PATH)}.json"))
            path.startsWith("/media/") -> exchange.sendBytes(200, "audio/mpeg", ByteArray(0))
            // Video resume positions: none are kept, so every video starts at 0.
            path.startsWith(VIDEO_PLAYLIST_PATH) && path.endsWith("/position") -> exchange.sendJson(200, JsonPrimitive(0))
            path.startsWith(VIDEO_PLAYLIST_PATH) ->
                exchange.sendOrNotFound(videoPlaylistPage(path.removePrefix(VIDEO_PLAYLIST_PATH), request.query))
            // The video service's item (<base>/api/videos/<id>): what the older video screen's analytics read.
            path.startsWith(VIDEO_ITEM_PATH) -> exchange.sendOrNotFound(store.document("videos/items/${path.removePrefix(VIDEO_ITEM_PATH)}.json"))
            else -> exchange.sendJson(404, errorBody("not found: $path"))
        }
    }

    private fun com.sun.net.httpserver.HttpExchange.sendOrNotFound(body: JsonElement?) {
        if (body == null) sendJson(404, errorBody("not found")) else sendJson(200, body)
    }

    /**
     * A section feed: the feed document lists its items, where an item's `"article": "<id>"` is
     * filled from that article's document; the items are cut into pages of `per_page`.
     */
    private fun feedPage(feedId: String, pageParam: String?): JsonObject? {
        if (!Regex("[A-Za-z0-9_-]+").matches(feedId)) return null
        val feed = store.document("feeds/$feedId.json") ?: return null
        val allItems = (feed["items"] as? JsonArray).orEmpty().map { item -> withArticleCard(item as JsonObject) }
        val perPage = feed["per_page"]?.jsonPrimitive?.intOrNull ?: allItems.size.coerceAtLeast(1)
        val lastPage = ((allItems.size + perPage - 1) / perPage).coerceAtLeast(1)
        val page = pageParam?.toIntOrNull() ?: 1
        if (page < 1 || page > lastPage) return null
        val from = (page - 1) * perPage
        val items = allItems.subList(from, minOf(from + perPage, allItems.size))
        return buildJsonObject {
            put("items", JsonArray(items))
            put("metadata", buildJsonObject {
                put("feed_id", feedId)
                put("section_id", feed["section_id"]?.jsonPrimitive?.contentOrNull ?: feedId)
                put("last_updated", now())
                feed["refresh_interval_ms"]?.jsonPrimitive?.longOrNull?.let { put("refresh_interval_ms", it) }
                put("total_items", allItems.size)
            })
            feed["menu"]?.let { put("menu", it) }
            put("pagination", buildJsonObject {
                put("current_page", page)
                put("per_page", perPage)
                put("from", if (items.isEmpty()) 0 else from + 1)
                put("to", from + items.size)
                put("total_items", allItems.size)
                put("last_page", lastPage)
            })
        }
    }

    private fun withArticleCard(item: JsonObject): JsonObject {
        val articleId = (item["article"] as? JsonPrimitive)?.contentOrNull ?: return item
        val article = store.article(articleId) ?: return JsonObject(item - "article")
        return JsonObject(item + ("article" to articleCard(articleId, article)))
    }

    /** The card form of an article, as feed items carry it. */
    private fun articleCard(id: String, article: JsonObject): JsonObject = buildJsonObject {
        val leafUrl = store.articleLeafUrl(id)
        put("id", id)
        put("type", article.text("type") ?: "article")
        article.text("title")?.let { put("title", it) }
        article.text("summary")?.let { put("subtitle", it) }
        article.text("section")?.let { put("section", it) }
        article.text("signature")?.let { put("author", it) }
        article.text("publishedAt")?.let { put("published_at", it) }
        article.text("image")?.let { image -> put("image", buildJsonObject { put("url", image); put("aspect_ratio", "16:9") }) }
        put("content_url", leafUrl)
        article.text("web_url")?.let { put("share_url", it) }
        put("action", buildJsonObject { put("type", "article"); put("url", leafUrl) })
    }

    /**
     * The widget's recommendations: the articles other than the page asked about and its
     * neighbours (by web address or id), each with the fields the widget gives.
     */
    private fun recommendations(body: JsonObject): JsonObject {
        require(!(body["widgetId"] as? JsonPrimitive)?.contentOrNull.isNullOrBlank()) { "widgetId missing" }
        val context = body["context"] as? JsonObject
        val excluded = (context?.get("neighbors") as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.contentOrNull } +
            listOfNotNull(context?.text("url"))
        val items = store.articleIds().mapNotNull { id -> store.article(id)?.let { id to it } }
            .filter { (id, article) -> id !in excluded && article.text("web_url") !in excluded }
            .map { (id, article) ->
                buildJsonObject {
                    article.text("title")?.let { put("title", it) }
                    article.text("web_url")?.let { put("url", it) }
                    article.text("summary")?.let { put("description", it) }
                    article.text("image")?.let { put("dominantimage", it) }
                    article.text("signature")?.let { put("author", it) }
                    article.text("section")?.let { put("category0", it) }
                    put("recs-articleid", id)
                    put("id", id)
                }
            }
        return buildJsonObject { put("items", JsonArray(items)) }
    }

    /** The article leaf: the article document with its ids and share URL filled in. */
    private fun articleLeaf(path: String): JsonObject? {
        val id = path.substringAfterLast('/').removeSuffix("_json.json")
        val article = store.article(id) ?: return null
        if (store.articleLeafUrl(id) != baseUrl + path) return null
        val webUrl = article.text("web_url")
        return JsonObject(
            article + mapOf(
                "id" to JsonPrimitive(id),
                "uuid" to JsonPrimitive(id),
                "url_share" to JsonPrimitive(webUrl),
                "shareUrl" to JsonPrimitive(webUrl),
            ),
        )
    }

    /** A small plain PNG, its colour taken from the path, for the images the documents name. */
    private fun placeholderImage(path: String): ByteArray {
        val image = BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB)
        val graphics = image.createGraphics()
        graphics.color = Color(path.hashCode() and 0xFFFFFF)
        graphics.fillRect(0, 0, 16, 9)
        graphics.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /**
     * An audio feed (tab pill, series or episode leaf): the feed document, where an array entry
     * naming an audio item by id is filled from the audio items.
     */
    private fun audioFeed(feedId: String): JsonObject? {
        if (!Regex("[A-Za-z0-9_-]+").matches(feedId)) return null
        val feed = store.document("audio/$feedId.json") ?: return null
        return JsonObject(fillAudioItems(feed) as JsonObject + ("metadata" to buildJsonObject {
            put("feed_id", feedId)
            put("last_updated", now())
            put("refresh_interval_ms", 300_000)
        }))
    }

    private fun fillAudioItems(element: JsonElement): JsonElement = when (element) {
        is JsonObject -> JsonObject(element.mapValues { (_, value) -> fillAudioItems(value) })
        is JsonArray -> JsonArray(element.map { entry ->
            (entry as? JsonPrimitive)?.takeIf { it.isString }?.let { store.audioItem(it.content) } ?: fillAudioItems(entry)
        })
        else -> element
    }

    /** The audio news of one category, the newest [limit]. */
    private fun audioNews(category: String, limit: Int?): JsonObject? {
        val found = store.audioNewsCategories().firstOrNull { it.text("id") == category } ?: return null
        val items = (found["audionews"] as? JsonArray).orEmpty()
        return buildJsonObject {
            put("categories", JsonArray(listOf(JsonObject(found + ("audionews" to JsonArray(items.take(limit ?: items.size)))))))
        }
    }

    /** Audio news whose title or author holds every word of [query]. */
    private fun audioSearch(query: String): JsonObject {
        val words = query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val results = store.audioNewsCategories().flatMap { (it["audionews"] as? JsonArray).orEmpty() }
            .map { it as JsonObject }
            .filter { item -> words.isNotEmpty() && words.all { word -> "${item.text("title")} ${item.text("author")}".lowercase().contains(word) } }
            .map { item -> JsonObject(item - "shareUrl" + ("shareURL" to (item["shareUrl"] ?: JsonPrimitive(""))) + ("type" to JsonPrimitive("AUDIO_NEWS"))) }
        return buildJsonObject {
            put("searchQuery", query)
            put("totalResults", results.size)
            put("results", JsonArray(results))
        }
    }

    /** A vertical-video playlist (videos/<id>.json), cut into pages of `limit`. */
    private fun videoPlaylistPage(playlistId: String, query: Map<String, String>): JsonObject? {
        if (!Regex("[A-Za-z0-9_-]+").matches(playlistId)) return null
        val videos = (store.document("videos/$playlistId.json")?.get("videos") as? JsonArray) ?: return null
        val limit = query["limit"]?.toIntOrNull()?.coerceAtLeast(1) ?: 10
        val page = query["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        return buildJsonObject {
            put("videos", JsonArray(videos.drop((page - 1) * limit).take(limit)))
            put("meta", buildJsonObject {
                put("pagination", buildJsonObject {
                    put("currentPage", page)
                    put("lastPage", ((videos.size + limit - 1) / limit).coerceAtLeast(1))
                })
            })
        }
    }

    override fun close() = server.stop(0)

    private companion object {
        const val VIDEO_PLAYLIST_PATH = "/api/playlists/daily-motion/"
        const val VIDEO_ITEM_PATH = "/api/videos/"
        const val RECO_WIDGET_PATH = "/public/widget/data"
        const val SERIES_DETAIL_PATH = "/podcast/app/serie/detail/"
        const val AUDIO_NEWS_PATH = "/audioArticleManager/audio-podcast-article/appcar/audionews/"
        const val AUDIO_SEARCH_PATH = "/audioArticleManager/audio-podcast-article/appcar/search/audionews"

        /** The audio the content's .mp3 addresses serve: 30 seconds of silence, 8 kHz mono 16-bit PCM in a WAV file. */
        val SILENCE_WAV: ByteArray = run {
            val rate = 8000
            val data = rate * 2 * 30
            java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
                put("RIFF".toByteArray()); putInt(36 + data); put("WAVE".toByteArray())
                put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2); putShort(2); putShort(16)
                put("data".toByteArray()); putInt(data)
            }.array()
        }
        const val AUDIO_CONFIG_PATH = "/APPNews/audio-config/android/v1/config.json"
        const val APPCAR_SERIES_PATH = "/podcast/appcar/serie/detail/"
    }
}

internal fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
