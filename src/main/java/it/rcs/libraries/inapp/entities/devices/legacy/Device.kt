/*
 * Reads one legacy device entry whose two counters arrive as strings and are converted with toInt.
 * A missing key throws JSONException, and a non-numeric value throws NumberFormatException.
 */
package it.rcs.libraries.inapp.entities.devices.legacy

import org.json.JSONObject

internal class Device(jsonData: JSONObject) {

    val maxDevicesCount: Int
    val associatedDevicesCount: Int
    val deviceName: String

    init {
        jsonData.run {
            maxDevicesCount = getString(MAX_DEVICES_NUMBER).toInt()
            associatedDevicesCount = getString(ASSOCIATED_DEVICES_NUMBER).toInt()
            deviceName = getString(DEVICE_NAME)
        }
    }

    companion object {
        const val MAX_DEVICES_NUMBER = "maxDevicesNumber"
        const val ASSOCIATED_DEVICES_NUMBER = "associatedDevicesNumber"
        const val DEVICE_NAME = "deviceName"
    }

}
