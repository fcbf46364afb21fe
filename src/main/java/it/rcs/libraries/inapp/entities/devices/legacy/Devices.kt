/*
 * Parses the legacy devices response and derives totals from its entries. A missing or JSON-null
 * key gives a null reset date, false or an empty list. deviceList may hold either a single object
 * or an array of objects, and both forms produce Device entries.
 */
package it.rcs.libraries.inapp.entities.devices.legacy

import org.json.JSONObject

internal class Devices(jsonData: JSONObject) {

    val latestResetDate: String?
    val canResetDevices: Boolean
    val devicesList: List<Device>

    /**
     * Sums associatedDevicesCount over all entries and recomputes the total on each read. Entries
     * with 2 and 1 give 3, and an empty list gives 0.
     */
    val associatedDevicesCount: Int
        get() {
            var associatedDevicesCount = 0

            for (devices in devicesList) {
                associatedDevicesCount += devices.associatedDevicesCount
            }

            return associatedDevicesCount
        }

    /**
     * Reads the maximum only from the first entry and ignores the values of the others. An empty
     * list gives 0.
     */
    val maxAssociatedDevicesCount: Int
        get() =  if (devicesList.isNotEmpty()) {
            devicesList[0].maxDevicesCount
        } else {
            0
        }

    init {
        latestResetDate = if (!jsonData.isNull(LATEST_RESET_DATE)) {
            jsonData.getString(LATEST_RESET_DATE)
        } else {
            null
        }

        canResetDevices = if (!jsonData.isNull(CAN_RESET)) {
            jsonData.getBoolean(CAN_RESET)
        } else {
            false
        }

        devicesList = mutableListOf<Device>().also { devices ->
            if (!jsonData.isNull(DEVICE_LIST)) {
                // optJSONObject returns null when the value is not an object, so the elvis branch
                // then reads the value as an array. getJSONArray throws if the value is neither an
                // object nor an array.
                jsonData.optJSONObject(DEVICE_LIST)?.also { singleDataItem ->
                    devices.add(Device(singleDataItem))
                } ?: jsonData.getJSONArray(DEVICE_LIST).also { dataItem ->
                    val devicesLength = dataItem.length()
                    if (devicesLength > 0) {
                        for (i in 0..<devicesLength) {
                            devices.add(Device(dataItem.getJSONObject(i)))
                        }
                    }
                }
            }
        }.toList()

    }

    companion object {
        private const val DEVICE_LIST = "deviceList"
        private const val CAN_RESET = "canReset"
        private const val LATEST_RESET_DATE = "latestResetDate"
    }

}
