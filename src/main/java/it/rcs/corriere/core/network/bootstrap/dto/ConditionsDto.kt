/*
 * Holds conditions on user authentication, subscription and valid pids, decoded by
 * kotlinx.serialization; any field absent from the JSON decodes as null.
 */
package it.rcs.corriere.core.network.bootstrap.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConditionsDto(
    @SerialName("user_authenticated") val userAuthenticated: Boolean? = null,
    @SerialName("user_subscribed") val userSubscribed: Boolean? = null,
    @SerialName("valid_pids") val validPids: ValidPidsDto? = null,
)
