// Stand-in servers for the tests and the start command: starts the content and user-manager
// stand-ins on 127.0.0.1 and gives the base URLs the app's setting (AppEndpoints.override) takes.
package standin.servers

/**
 * ```
 * StandInServers.start().use { servers ->
 *     AppEndpoints.override(servers.endpoints())
 *     ...
 * }
 * ```
 */
class StandInServers private constructor(
    val content: ContentServer,
    val userManager: UserManagerServer,
) : AutoCloseable {

    val contentBaseUrl: String get() = content.baseUrl
    val userManagerBaseUrl: String get() = userManager.baseUrl
    val masterUrl: String get() = "$contentBaseUrl/config/master.json"

    /** The keys of AppEndpoints.override (di/AppModule.kt) these servers answer for. */
    fun endpoints(): Map<String, String> = mapOf(
        "MASTER_URL" to masterUrl,
        "USER_MANAGER_BASE_URL" to userManagerBaseUrl,
    )

    override fun close() {
        userManager.close()
        content.close()
    }

    companion object {
        /** Port 0 picks a free port for each server. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, userManagerPort: Int = 0): StandInServers {
            val store = ContentStore()
            val content = ContentServer(store, port)
            return StandInServers(content, UserManagerServer(store, userManagerPort))
        }

        /** Runs the servers until the process ends: `[contentPort [userManagerPort]]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val servers = start(args.getOrNull(0)?.toInt() ?: 0, args.getOrNull(1)?.toInt() ?: 0)
            servers.endpoints().forEach { (key, value) -> println("$key=$value") }
            Thread.currentThread().join()
        }
    }
}
