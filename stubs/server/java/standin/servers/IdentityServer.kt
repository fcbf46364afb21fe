// Stand-in for the identity server (Runa, core/runa/network/RunaService): registration, login,
// sessions and user data, kept in memory. It answers over HTTPS, as RunaConfig requires, with a
// self-signed certificate made for 127.0.0.1 once per process (the JDK's keytool).
package standin.servers

import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import org.conscrypt.Conscrypt
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Loads the shared PKCS12 store once and serves TLS from it through a Conscrypt context. The
 * client side can either take `trustManager`/`sslContext` or call `trustInProcess`, whose earlier
 * property values `close` puts back. Every request goes through one synchronized router that picks
 * a handler by method and path, including the older idmgmt patterns, and answers JSON. `register`
 * keys accounts by trimmed, lower-case email, with ids counting up from 1001. `login` issues a
 * random UUID session. `hello2` and the `withSession` calls look up the body's `sessionId` and
 * answer 401 with error "5.2" when it is unknown.
 */
class IdentityServer(port: Int = 0) : AutoCloseable {

    /**
     * The PKCS12 key store holding the server's key and self-signed certificate, one for the whole
     * process, so the trust given to one identity stand-in holds for every later one.
     */
    val keyStoreFile: File = sharedKeyStoreFile

    private val keyStore: KeyStore = KeyStore.getInstance("PKCS12").apply {
        keyStoreFile.inputStream().use { load(it, STORE_PASSWORD.toCharArray()) }
    }

    /** Trusts this server's certificate only; for an OkHttpClient.Builder.sslSocketFactory. */
    val trustManager: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(keyStore) }.trustManagers.filterIsInstance<X509TrustManager>().first()

    val sslContext: SSLContext = SSLContext.getInstance("TLS").apply {
        init(null, arrayOf(trustManager), null)
    }

    private val server: HttpsServer = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val baseUrl: String = "https://127.0.0.1:${server.address.port}"

    private class Account(val idUser: Int, val email: String, var password: String, var privacy: JsonElement?, val userType: String?, val registeredAt: Long)

    private val accounts = HashMap<String, Account>() // email -> account
    private val sessions = HashMap<String, Account>() // sessionId -> account
    private var nextUserId = 1001

    init {
        // Conscrypt's TLS, named: the JDK's fails to load its classes once Robolectric puts Conscrypt
        // first among the providers, while Conscrypt's works whichever provider comes first.
        val serverContext = SSLContext.getInstance("TLS", Conscrypt.newProvider()).apply {
            val keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            keys.init(keyStore, STORE_PASSWORD.toCharArray())
            init(keys.keyManagers, null, null)
        }
        server.httpsConfigurator = HttpsConfigurator(serverContext)
        server.createContext("/") { exchange -> exchange.answer(::route) }
        server.start()
    }

    private var replacedTrustProperties: Map<String, String?>? = null

    /**
     * Makes this server's certificate the process's default trust store (javax.net.ssl.trustStore),
     * so clients built with the platform's trust, such as the app's OkHttpClient, accept it, until
     * [close] puts the previous settings back.
     */
    fun trustInProcess() {
        val values = mapOf(
            "javax.net.ssl.trustStore" to keyStoreFile.path,
            "javax.net.ssl.trustStorePassword" to STORE_PASSWORD,
            "javax.net.ssl.trustStoreType" to "PKCS12",
        )
        if (replacedTrustProperties == null) replacedTrustProperties = values.keys.associateWith { System.getProperty(it) }
        values.forEach { (key, value) -> System.setProperty(key, value) }
    }

    @Synchronized
    private fun route(request: StandInRequest) {
        val exchange = request.exchange
        val path = request.path
        when {
            // hello (GET) gives the anonymous links, hello2 (POST with a session) the user's links.
            HELLO.matches(path) && request.method == "GET" -> exchange.sendJson(200, hello())
            HELLO.matches(path) && request.method == "POST" -> hello2(request)
            request.method != "POST" -> exchange.sendJson(405, errorBody("method not allowed"))
            path == "/rsle/account/register" || LEGACY_REGISTER.matches(path) -> register(request)
            path == "/rsle/account/login" || LEGACY_LOGIN.matches(path) -> login(request)
            path == "/rsle/account/social-login" -> exchange.sendJson(200, status(1, error("SOCIAL_NEED_SIGNIN", "Social login is not available")))
            path == "/rsle/account/password-recovery" -> exchange.sendJson(200, status(0))
            path == "/rsle/account/user-data" -> withSession(request) { account -> exchange.sendJson(200, userData(account)) }
            path == "/rsle/account/update" || path == "/rsle/account/subscribe-update" -> withSession(request) { account ->
                (request.body["user"] as? JsonObject)?.get("privacy")?.let { account.privacy = it }
                exchange.sendJson(200, status(0))
            }
            path == "/rsle/account/refresh" -> withSession(request) { account ->
                sessions.remove(request.body.text("sessionId"))
                exchange.sendJson(200, buildJsonObject { put("status", 0); put("sessionId", newSession(account)) })
            }
            path == "/rsle/account/logout" -> {
                sessions.remove(request.body.text("sessionId"))
                exchange.sendJson(200, status(0))
            }
            path == "/rsle/account/delete" || LEGACY_DELETE.matches(path) -> withSession(request) { account ->
                accounts.remove(account.email)
                sessions.values.removeAll { it === account }
                exchange.sendJson(200, status(0))
            }
            path == "/rsle/account/activate" -> exchange.sendJson(200, status(0))
            else -> exchange.sendJson(404, errorBody("not found: $path"))
        }
    }

    private fun link(path: String) = buildJsonObject { put("href", "$baseUrl$path") }

    private fun hello(): JsonObject = buildJsonObject {
        put("status", 0)
        put("links", buildJsonObject {
            put("login", link("/rsle/account/login"))
            put("register", link("/rsle/account/register"))
            put("resetPassword", link("/rsle/account/password-recovery"))
        })
    }

    private fun userLinks(): JsonObject = buildJsonObject {
        put("logoutUser", link("/rsle/account/logout"))
        put("updateUserData", link("/rsle/account/update"))
        put("getUserData", link("/rsle/account/user-data"))
        put("subscribeAndUpdateUserData", link("/rsle/account/subscribe-update"))
        put("refreshToken", link("/rsle/account/refresh"))
        put("deleteAccount", link("/rsle/account/delete"))
    }

    private fun hello2(request: StandInRequest) {
        val account = sessions[request.body.text("sessionId")]
        if (account == null) {
            // "5.2": the session is not valid; the body carries the refresh link, as the app expects.
            return request.exchange.sendJson(401, buildJsonObject {
                put("status", 1)
                put("error", error("5.2", "Session not valid"))
                put("links", buildJsonObject { put("refreshToken", link("/rsle/account/refresh")) })
            })
        }
        request.exchange.sendJson(200, buildJsonObject {
            put("status", 0)
            put("links", userLinks())
            put("user", buildJsonObject { put("idUser", account.idUser) })
            put("applicationId", request.body.text("applicationId"))
            put("expiryDate", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(30))
        })
    }

    private fun register(request: StandInRequest) {
        val user = request.body["user"]?.jsonObject ?: throw IllegalArgumentException("user missing")
        val email = user.text("email")?.trim()?.lowercase().orEmpty()
        val password = user.text("password").orEmpty()
        if (!email.contains('@') || password.isEmpty()) {
            return request.exchange.sendJson(200, status(1, error("1.1", "Email or password not valid")))
        }
        if (accounts.containsKey(email)) {
            return request.exchange.sendJson(409, status(1, error("6.1", "Email already registered")))
        }
        val account = Account(nextUserId++, email, password, user["privacy"], user.text("userType"), System.currentTimeMillis())
        accounts[email] = account
        request.exchange.sendJson(200, buildJsonObject {
            put("status", 0)
            put("user", buildJsonObject { put("idUser", account.idUser) })
        })
    }

    private fun login(request: StandInRequest) {
        val auth = request.body["stdAuth"]?.jsonObject ?: throw IllegalArgumentException("stdAuth missing")
        val account = accounts[(auth.text("email") ?: auth.text("username"))?.trim()?.lowercase()]
        if (account == null || account.password != auth.text("password")) {
            return request.exchange.sendJson(200, status(1, error("2.1", "Wrong email or password")))
        }
        request.exchange.sendJson(200, buildJsonObject {
            put("status", 0)
            put("sessionId", newSession(account))
            put("user", buildJsonObject { put("idUser", account.idUser) })
            put("links", userLinks())
        })
    }

    private fun withSession(request: StandInRequest, handle: (Account) -> Unit) {
        val account = sessions[request.body.text("sessionId")]
            ?: return request.exchange.sendJson(401, buildJsonObject { put("error", error("5.2", "Session not valid")) })
        handle(account)
    }

    private fun userData(account: Account): JsonObject = buildJsonObject {
        put("status", 0)
        put("user", buildJsonObject {
            put("idUser", account.idUser)
            put("email", account.email)
            put("userType", account.userType)
            account.privacy?.let { put("privacy", it) }
            put("subscriptions", JsonArray(emptyList()))
            put("registrationDate", account.registeredAt)
        })
    }

    private fun newSession(account: Account): String = UUID.randomUUID().toString().also { sessions[it] = account }

    private fun status(code: Int, error: JsonObject? = null): JsonObject = buildJsonObject {
        put("status", code)
        error?.let { put("error", it) }
    }

    private fun error(code: String, description: String): JsonObject = buildJsonObject {
        put("errorCode", code)
        put("errorDescription", description)
    }

    override fun close() {
        server.stop(0)
        replacedTrustProperties?.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    private companion object {
        const val STORE_PASSWORD = "standin"
        // Kept in a system property, which each Robolectric sandbox's copy of this class shares.
        val sharedKeyStoreFile: File by lazy {
            System.getProperty("standin.identity.keyStore")?.let { return@lazy File(it) }
            val file = File.createTempFile("standin-identity", ".p12").apply { delete(); deleteOnExit() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", "standin", "-keyalg", "EC", "-groupname", "secp256r1",
                "-validity", "30", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                "-storetype", "PKCS12", "-keystore", file.path,
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD,
            ).redirectErrorStream(true).start()
            val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
            check(process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0) { "keytool failed: $output" }
            file.also { System.setProperty("standin.identity.keyStore", it.path) }
        }
        val HELLO = Regex("/rsle/idmgmt/[^/]+/hello\\.json")
        // The older app's paths (data/service/APIService): login sends stdAuth.username.
        val LEGACY_REGISTER = Regex("/rsle/idmgmt/[^/]+/register\\.json")
        val LEGACY_LOGIN = Regex("/rsle/idmgmt/users/[^/]+/login\\.json")
        val LEGACY_DELETE = Regex("/rsle/idmgmt/users/[^/]+/deleteAccount\\.json")
    }
}
