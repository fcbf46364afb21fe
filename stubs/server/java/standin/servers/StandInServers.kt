// Stand-in servers for the tests and the start command: starts the content, user-manager, identity
// (HTTPS) and services stand-ins on 127.0.0.1 and gives the base URLs the app's setting
// (AppEndpoints.override) takes.
package standin.servers

/**
 * ```
 * StandInServers.start().use { servers ->
 *     servers.identity.trustInProcess() // the identity server's self-signed certificate
 *     AppEndpoints.override(servers.endpoints())
 *     ...
 * }
 * ```
 */
class StandInServers private constructor(
    val content: ContentServer,
    val userManager: UserManagerServer,
    val identity: IdentityServer,
    val services: ServicesServer,
) : AutoCloseable {

    val contentBaseUrl: String get() = content.baseUrl
    val userManagerBaseUrl: String get() = userManager.baseUrl
    val masterUrl: String get() = "$contentBaseUrl/config/master.json"

    /** The keys of AppEndpoints.override (di/AppModule.kt) these servers answer for. */
    fun endpoints(): Map<String, String> = mapOf(
        "MASTER_URL" to masterUrl,
        "USER_MANAGER_BASE_URL" to userManagerBaseUrl,
        "VIDEO_POSITION_BASE_URL" to contentBaseUrl,
        "APP_CAR_AUDIO_BASE_URL" to contentBaseUrl,
        "PODCAST_SERIES_DETAIL_BASE_URL" to contentBaseUrl,
        "APP_NEWS_V2_BASE_URL" to "$contentBaseUrl/v2",
        "RUNA_BASE_URL" to "${identity.baseUrl}/",
        "INAPP_BASE_URL" to services.baseUrl,
        "MANAGE_COOKIES_BASE_URL" to services.baseUrl,
        "VERTICAL_VIDEO_PLAYLIST_BASE_URL" to contentBaseUrl,
        "ADV_CONFIG_URL" to "$contentBaseUrl/config/dfp.json",
        "CXENSE_WIDGET_ENDPOINT_URL" to "$contentBaseUrl/public/widget/data",
    )

    override fun close() {
        services.close()
        identity.close()
        userManager.close()
        content.close()
    }

    companion object {
        /** Port 0 picks a free port for each server. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, userManagerPort: Int = 0, identityPort: Int = 0, servicesPort: Int = 0): StandInServers {
            val store = ContentStore()
            val content = ContentServer(store, port)
            return StandInServers(content, UserManagerServer(store, userManagerPort), IdentityServer(identityPort), ServicesServer(servicesPort))
        }

        /** Runs the servers until the process ends: `[contentPort [userManagerPort [identityPort [servicesPort]]]]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val ports = (0..3).map { args.getOrNull(it)?.toInt() ?: 0 }
            val servers = start(ports[0], ports[1], ports[2], ports[3])
            servers.endpoints().forEach { (key, value) -> println("$key=$value") }
            println("IDENTITY_TRUST_STORE=${servers.identity.keyStoreFile}")
            Thread.currentThread().join()
        }
    }
}
