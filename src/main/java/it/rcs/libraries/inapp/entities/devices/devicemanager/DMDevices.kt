/*
 * Parses the device manager response into a reset flag, the latest reset date and the device
 * records, each turned into a DMDevice in array order. A top-level key that is absent or JSON null
 * yields false, an empty string or an empty list.
 */
package it.rcs.libraries.inapp.entities.devices.devicemanager

import org.json.JSONObject

class DMDevices(jsonData: JSONObject) {

    val canResetDevices: Boolean
    val latestResetDate: String
    val loggedDevices: List<DMDevice>

    init {
        canResetDevices = if (!jsonData.isNull(RESETTABLE)) {
            jsonData.getBoolean(RESETTABLE)
        } else {
            false
        }

        latestResetDate = if (!jsonData.isNull(LATEST_RESET_DATE)) {
            jsonData.getString(LATEST_RESET_DATE)
        } else {
            ""
        }

        // Fills a mutable list and exposes a read-only copy through toList. One malformed element
        // throws, and then no instance is created.
        loggedDevices = mutableListOf<DMDevice>().also { devices ->
            if (!jsonData.isNull(DEVICES)) {
                jsonData.getJSONArray(DEVICES).also { dataItem ->
                    val devicesLength = dataItem.length()
                    if (devicesLength > 0) {
                        for (i in 0..<devicesLength) {
                            devices.add(DMDevice(dataItem.getJSONObject(i)))
                        }
                    }
                }
            }
        }.toList()

    }

    companion object {
        private const val RESETTABLE = "resettable"
        private const val LATEST_RESET_DATE = "latestResetDate"
        private const val DEVICES = "devices"
    }

}
