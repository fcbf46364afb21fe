// Stand-in for the app's CMS content server (master config, structure, version control, section
// feeds, article leaf JSON), serving the documents of the content folder (classpath standin-content/).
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
import java.time.OffsetDateTime
import java.time.ZoneOffset
import javax.imageio.ImageIO

/**
 * The content folder. Documents may hold `{{CONTENT_BASE}}`, replaced by the server's own base URL
 * as they are read, so every URL the app follows from them comes back to this server.
 */
class ContentStore(private val root: String = "standin-content") {
    lateinit var baseUrl: String

    fun document(path: String): JsonObject? {
        if (path.contains("..")) return null
        val stream = ContentStore::class.java.classLoader.getResourceAsStream("$root/$path") ?: return null
        val text = stream.use { it.readBytes().toString(Charsets.UTF_8) }.replace("{{CONTENT_BASE}}", baseUrl)
        return standInJson.parseToJsonElement(text) as JsonObject
    }

    fun article(id: String): JsonObject? = if (ID.matches(id)) document("articles/$id.json") else null

    /**
     * The leaf JSON URL of an article: its web page path with `.shtml` turned into `_json.json`,
     * under `/v2/news`, the same shape the app's link resolver builds from a web link.
     */
    fun articleLeafUrl(id: String): String {
        val webPath = article(id)?.text("web_url")?.let { URI(it).path } ?: "/$id.shtml"
        return "$baseUrl/v2/news${webPath.removeSuffix(".shtml")}_json.json"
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
        if (request.method != "GET") return exchange.sendJson(405, errorBody("method not allowed"))
        val path = request.path
        when {
            path.startsWith("/config/") && path.endsWith(".json") ->
                exchange.sendOrNotFound(store.document(path.removePrefix("/")))
            path.startsWith("/feeds/") && path.endsWith(".json") ->
                exchange.sendOrNotFound(feedPage(path.removePrefix("/feeds/").removeSuffix(".json"), request.query["page"]))
            path.startsWith("/v2/news/") && path.endsWith("_json.json") ->
                exchange.sendOrNotFound(articleLeaf(path))
            path.startsWith("/images/") -> exchange.sendBytes(200, "image/png", placeholderImage(path))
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
                put("last_updated", OffsetDateTime.now(ZoneOffset.UTC).withNano(0).toString())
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

    override fun close() = server.stop(0)
}

internal fun JsonObject.text(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
