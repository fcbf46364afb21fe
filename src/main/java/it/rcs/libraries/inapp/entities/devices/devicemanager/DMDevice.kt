/*
 * Reads one device record from a JSON object and builds a nested DMBrowserCaps from the object
 * under browserCaps. Most fields fall back to an empty string or false when their key is absent.
 * DMDevices creates one instance for each element of its devices array.
 */
package it.rcs.libraries.inapp.entities.devices.devicemanager

import org.json.JSONObject

class DMDevice(jsonData: JSONObject) {

    val deviceId: String
    val sessionId: String
    val ipAddress: String
    val runaId: String
    val udid: String
    val disconnectTable: Boolean
    val appId: String
    val isBlacklisted: Boolean
    val insertDate: String
    val lastUpdate: String
    val blacklistDate: String
    val browserCaps: DMBrowserCaps

    init {
        jsonData.run {
            deviceId = optString(ID, "")
            sessionId = optString(SESSION_ID, "")
            // ipAddress and runaId use getString, so a record missing either key throws
            // JSONException and stops DMDevices from parsing the whole list.
            ipAddress = getString(IP_ADDRESS)
            runaId = getString(RUNA_ID)
            udid = optString(UDID, "")
            disconnectTable = optBoolean(DISCONNECTABLE, false)
            appId = optString(APP_ID, "")
            isBlacklisted = optBoolean(BLACKLISTED, false)
            insertDate = optString(INSERT_DATE, "")
            lastUpdate = optString(LAST_UPDATE, "")
            blacklistDate = optString(BLACKLIST_DATE, "")
            // getJSONObject throws unless browserCaps holds a JSON object, and the nested
            // constructor then needs all seven of its keys.
            browserCaps = DMBrowserCaps(getJSONObject(BROWSER_CAPS))
        }
    }

    companion object {
        const val ID = "id"
        const val SESSION_ID = "sessionId"
        const val IP_ADDRESS = "ipAddress"
        const val RUNA_ID = "runaId"
        const val UDID = "udid"
        const val DISCONNECTABLE = "disconnectable"
        const val APP_ID = "appId"
        const val BLACKLISTED = "blacklisted"
        const val INSERT_DATE = "insertDate"
        const val LAST_UPDATE = "lastUpdate"
        const val BLACKLIST_DATE = "blacklistDate"
        const val BROWSER_CAPS = "browserCaps"
    }

}
