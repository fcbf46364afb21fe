/*
 * Holds device counts that arrive as JSON strings and exposes them as integers, parsing on every
 * read.
 */
package it.rcs.corriere.core.inapp.model.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceLegacy(
    @SerialName("maxDevicesNumber")
    val maxDevicesCountRaw: String = "",
    @SerialName("associatedDevicesNumber")
    val associatedDevicesCountRaw: String = "",
    val deviceName: String = "",
) {
    /**
     * Empty or non-numeric text such as "" or "5a" yields 0, while "3" yields 3.
     */
    val maxDevicesCount: Int
        get() = maxDevicesCountRaw.toIntOrNull() ?: 0

    /**
     * This has no backing field, so kotlinx.serialization does not serialize it.
     */
    val associatedDevicesCount: Int
        get() = associatedDevicesCountRaw.toIntOrNull() ?: 0
}
