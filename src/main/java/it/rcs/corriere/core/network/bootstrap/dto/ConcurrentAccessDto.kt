/*
 * Holds concurrent-access settings decoded by kotlinx.serialization; if a key is absent, the flag
 * defaults to false and the interval to null.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConcurrentAccessDto(
    @SerialName("concurrent_access_enabled") val concurrentAccessEnabled: Boolean = false,
    @SerialName("concurrent_check_interval") val concurrentCheckInterval: Int? = null,
)
