/*
 * Builds full request URLs by joining a host with a path from the nested services object, reading
 * all hosts and paths once from the JSON given to the constructor. Most endpoints use the in-app
 * host, the device endpoints use the device-manager host, and session validation uses the third
 * host. Each getter concatenates on every read and adds no separator, so any slash must already be
 * in the host or path string.
 */
package it.rcs.libraries.inapp.config

import org.json.JSONObject

class EndpointsConfiguration(jsonData: JSONObject) {

    /**
     * getString throws JSONException when the key is missing, so construction fails without this
     * host or the device-manager host.
     */
    private val host: String =  jsonData.getString(INAPP_HOST)
    private val deviceManagerHost: String =  jsonData.getString(DEVICE_MANAGER_HOST)
    /**
     * Optional: optString does not throw on a missing key, unlike the two hosts above.
     */
    private val lemondeHost: String = jsonData.optString(LEMONDE_HOST)
    /**
     * The services object itself is required; getJSONObject throws if it is absent.
     */
    private val urls = Services(jsonData.getJSONObject(SERVICES))

    val catalogEndpoint: String
        get() {
            return host + urls.catalogPath
        }

    val catalogByNameEndpoint: String
        get() {
            return host + urls.catalogByNamePath
        }

    val checkSubscriptionsEndpoint: String
        get() {
            return host + urls.checkSubscriptionPath
        }

    val extendSubscriptionEndpoint: String
        get() {
            return host + urls.extendSubscriptionPath
        }

    val swgRestoreEntitlementsEndpoint: String
        get() {
            return host + urls.swgRestoreEntitlementsPath
        }

    val getDevicesEndpoint: String
        get() {
            return host + urls.getDevicesPath
        }

    val resetDevicesEndpoint: String
        get() {
            return host + urls.resetDevicesPath
        }

    val getDevicesByAppCategoryEndpoint: String
        get() {
            return deviceManagerHost + urls.getDevicesByAppCategoryPath
        }

    val myDeviceEndpoint: String
        get() {
            return deviceManagerHost + urls.myDevicePath
        }

    val deviceDisconnectEndpoint: String
        get() {
            return deviceManagerHost + urls.deviceDisconnectPath
        }

    val deviceDisconnectAllEndpoint: String
        get() {
            return deviceManagerHost + urls.deviceDisconnectAllPath
        }

    val deviceResetByAppCategoryEndpoint: String
        get() {
            return deviceManagerHost + urls.deviceResetByAppCategoryPath
        }

    val deviceLogoutEndpoint: String
        get() {
            return deviceManagerHost + urls.deviceLogoutPath
        }

    val sendActivationEmailEndpoint: String
        get() {
            return host + urls.sendActivationEmailPath
        }

    val validateSessionEndpoint: String
        get() {
            // Built from the optional host and the optional path, so this is the only endpoint
            // still produced when either key is missing from the configuration.
            return lemondeHost + urls.validateSessionPath
        }
    companion object {
        const val INAPP_HOST = "inapp_host"
        const val DEVICE_MANAGER_HOST = "device_manager_host"
        const val LEMONDE_HOST = "lemonde_host"
        const val SERVICES = "services"
    }

}
