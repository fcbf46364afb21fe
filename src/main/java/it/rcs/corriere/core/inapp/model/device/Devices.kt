package it.rcs.corriere.core.inapp.model.device

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default, so absent keys still decode; JSON canReset fills canResetDevices.
 */
@Serializable
data class Devices(
    val latestResetDate: String? = null,
    @SerialName("canReset")
    val canResetDevices: Boolean = false,
    val deviceList: List<DeviceLegacy> = emptyList()
) {
    // Total of the devices associated across all entries
    val associatedDevicesCount: Int
        get() {
            // Empty list gives 0; counts 2 and 3 give 5.
            var count = 0
            for (legacy in deviceList) {
                count += legacy.associatedDevicesCount
            }
            return count
        }

    // Limit taken from the first entry, 0 when there is none
    val maxAssociatedDevicesCount: Int
        get() = deviceList.firstOrNull()?.maxDevicesCount ?: 0
}
