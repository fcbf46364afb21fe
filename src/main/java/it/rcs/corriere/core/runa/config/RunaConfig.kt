package it.rcs.corriere.core.runa.config

import it.rcs.corriere.core.runa.model.UserTracking

/**
 * Configuration for the Runa SDK.
 *
 * @param baseUrl        The Runa base URL; must use HTTPS.
 * @param appId          The client application ID.
 * @param providerId     The OAuth provider ID.
 * @param userTracking   Optional tracking metadata.
 */
data class RunaConfig(
    val baseUrl: String,
    val appId: String,
    val providerId: String,
    val userTracking: UserTracking? = null,
) {
    init {
        require(baseUrl.startsWith("https://")) {
            "RunaConfig.baseUrl must use HTTPS. Received: $baseUrl"
        }
    }
}
