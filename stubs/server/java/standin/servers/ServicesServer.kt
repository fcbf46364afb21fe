// Stand-in for the subscription services (InApp, core/inapp/network/InAppService; Piano custom
// variables) and the ad, analytics and web-cookie endpoints. Subscriptions answer unpaid: the
// InApp calls get the "null" body the app reads as "no subscription"; the rest answer empty.
package standin.servers

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import java.net.InetAddress
import java.net.InetSocketAddress

class ServicesServer(port: Int = 0) : AutoCloseable {
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Ends in "/": Retrofit takes it as a base URL. */
    val baseUrl: String = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange -> exchange.answer(::route) }
        server.start()
    }

    private fun route(request: StandInRequest) {
        val path = request.path
        when {
            // Piano custom variables of a user: none, since no user has a subscription.
            path.startsWith("/inapp3/services/subscriptions/users/") && path.endsWith("/custom-variables") ->
                request.exchange.sendJson(200, JsonObject(emptyMap()))
            // The app's InApp service paths are empty, so its calls come to the root.
            path == "/" -> request.exchange.sendJson(200, JsonNull)
            // Ads, analytics and web cookies: an empty object (no ads, no cookies).
            else -> request.exchange.sendJson(200, JsonObject(emptyMap()))
        }
    }

    override fun close() = server.stop(0)
}
