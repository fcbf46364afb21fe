// Stand-in servers for the tests and the start command: the app's content and user-manager servers
// can't be reached here, so these answer on 127.0.0.1 with the JDK's com.sun.net.httpserver.
package standin.servers

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit

internal val standInJson = Json { ignoreUnknownKeys = true }

/** One request as the handlers read it: method, path with repeated slashes collapsed, query, body. */
internal class StandInRequest(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.let { uri ->
        // A path starting with "//" (a base URL ending in "/" joined to a path starting with "/")
        // is parsed as an authority; it is put back into the path.
        if (uri.scheme == null && uri.rawAuthority != null) "//${uri.rawAuthority}${uri.rawPath.orEmpty()}" else uri.rawPath
    }.replace(Regex("/{2,}"), "/").trimEnd('/').ifEmpty { "/" }
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
        .filter { it.isNotEmpty() }
        .associate { part ->
            val key = part.substringBefore('=')
            URLDecoder.decode(key, Charsets.UTF_8) to URLDecoder.decode(part.substringAfter('=', ""), Charsets.UTF_8)
        }
    val body: JsonObject by lazy {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (text.isBlank()) JsonObject(emptyMap()) else standInJson.parseToJsonElement(text).jsonObject
    }
}

internal fun HttpExchange.sendJson(status: Int, body: JsonElement?) {
    val bytes = (body?.toString() ?: "").toByteArray(Charsets.UTF_8)
    responseHeaders.add("Content-Type", "application/json; charset=utf-8")
    sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
    if (bytes.isNotEmpty()) responseBody.use { it.write(bytes) } else close()
}

internal fun HttpExchange.sendBytes(status: Int, contentType: String, bytes: ByteArray) {
    responseHeaders.add("Content-Type", contentType)
    sendResponseHeaders(status, bytes.size.toLong())
    responseBody.use { it.write(bytes) }
}

/** Runs [handle]; an unreadable request answers 400, any other failure 500, so a test sees the status. */
internal fun HttpExchange.answer(handle: (StandInRequest) -> Unit) {
    try {
        handle(StandInRequest(this))
    } catch (e: kotlinx.serialization.SerializationException) {
        sendJson(400, errorBody("bad request: ${e.message}"))
    } catch (e: IllegalArgumentException) {
        sendJson(400, errorBody("bad request: ${e.message}"))
    } catch (e: Exception) {
        sendJson(500, errorBody("server error: $e"))
    }
}

internal fun errorBody(message: String): JsonElement =
    JsonObject(mapOf("status" to kotlinx.serialization.json.JsonPrimitive(false), "errorMessage" to kotlinx.serialization.json.JsonPrimitive(message)))

/** The time now as an ISO instant, its seconds kept even at :00, as the app's Instant.parse needs. */
internal fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()
