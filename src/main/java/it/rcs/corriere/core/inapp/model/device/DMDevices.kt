/*
 * Deserializes a device list and a reset flag from the JSON keys resettable and devices; absent
 * fields fall back to empty values.
 */
package it.rcs.corriere.core.inapp.model.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DMDevices(
    @SerialName("resettable")
    val canResetDevices: Boolean = false,
    @SerialName("devices")
    val loggedDevices: List<DMDevice> = emptyList(),
    val latestResetDate: String = ""
)
