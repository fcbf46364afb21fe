package it.rcs.corriere.core.network.managecookies

import kotlinx.serialization.Serializable

/**
 * One cookie to set. Name, value, domain and path may be absent; a missing max age is 0.
 */
@Serializable
data class ManageCookieDto(
    val name: String? = null,
    val value: String? = null,
    val domain: String? = null,
    val path: String? = null,
    val maxage: Int = 0,
)
