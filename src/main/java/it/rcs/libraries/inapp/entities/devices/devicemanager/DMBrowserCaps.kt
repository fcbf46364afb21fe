/*
 * Holds one browser and platform description read from a JSON object, with every field kept as a
 * string. All seven keys must be present, because getString throws JSONException on a missing key,
 * so construction fails instead of falling back to defaults.
 */
package it.rcs.libraries.inapp.entities.devices.devicemanager

import org.json.JSONObject

class DMBrowserCaps(jsonData: JSONObject) {

    val browser: String
    val browserType: String
    val browserMajorVersion: String
    val deviceType: String
    val platform: String
    val platformVersion: String
    val mobile: String

    init {
        jsonData.run {
            browser = getString(BROWSER)
            browserType = getString(BROWSER_TYPE)
            browserMajorVersion = getString(BROWSER_MAJOR_VERSION)
            deviceType = getString(DEVICE_TYPE)
            platform = getString(PLATFORM)
            platformVersion = getString(PLATFORM_VERSION)
            mobile = getString(MOBILE)
        }
    }

    /**
     * These are the keys read from the nested object that DMDevice finds under its browserCaps
     * key.
     */
    companion object {
        const val BROWSER = "browser"
        const val BROWSER_TYPE = "browserType"
        const val BROWSER_MAJOR_VERSION = "browserMajorVersion"
        const val DEVICE_TYPE = "deviceType"
        const val PLATFORM = "platform"
        const val PLATFORM_VERSION = "platformVersion"
        const val MOBILE = "mobile"
    }

}
