/*
 * Reads the relative path for each backend service from the services JSON object, once, at
 * construction. EndpointsConfiguration joins these paths to a host to make full URLs. Every path
 * except validate_session is required: getString throws JSONException when its key is missing, so
 * one absent key fails the whole parse.
 */
package it.rcs.libraries.inapp.config

import org.json.JSONObject

class Services(jsonData: JSONObject) {

    val catalogPath: String = jsonData.getString(CATALOG)
    val catalogByNamePath: String = jsonData.getString(CATALOG_BY_NAME)
    val checkSubscriptionPath: String = jsonData.getString(CHECK_SUBSCRIPTION)
    val extendSubscriptionPath: String = jsonData.getString(EXTEND_SUBSCRIPTION)
    val swgRestoreEntitlementsPath: String = jsonData.getString(SWG_RESTORE_ENTITLEMENTS)

    val getDevicesPath: String = jsonData.getString(GET_DEVICES)
    val resetDevicesPath: String = jsonData.getString(RESET_DEVICES)
    val getDevicesByAppCategoryPath: String = jsonData.getString(GET_DEVICES_BY_APP_CATEGORY)
    val myDevicePath: String = jsonData.getString(MY_DEVICE)
    val deviceDisconnectPath: String = jsonData.getString(DEVICE_DISCONNECT)
    val deviceDisconnectAllPath: String = jsonData.getString(DEVICE_DISCONNECT_ALL)
    val deviceResetByAppCategoryPath: String = jsonData.getString(DEVICE_RESET_BY_APP_CATEGORY)
    val deviceLogoutPath: String = jsonData.getString(DEVICE_LOGOUT)
    val sendActivationEmailPath: String = jsonData.getString(SEND_ACTIVATION_EMAIL)
    /**
     * The only optional path; optString returns a value instead of throwing when the key is
     * absent, matching the optional host it is paired with.
     */
    val validateSessionPath: String = jsonData.optString(VALIDATE_SESSION)

    /**
     * JSON keys inside the services object; renaming one changes which configuration key is read.
     */
    companion object {
        const val CATALOG = "catalog"
        const val CATALOG_BY_NAME =  "catalog_by_name"
        const val CHECK_SUBSCRIPTION =  "check_subscription"
        const val EXTEND_SUBSCRIPTION =  "extend_subscription"
        const val SWG_RESTORE_ENTITLEMENTS =  "swg_restore_entitlements"
        const val GET_DEVICES =  "get_devices"
        const val RESET_DEVICES =  "reset_devices"
        const val GET_DEVICES_BY_APP_CATEGORY =  "get_devices_by_app_category"
        const val MY_DEVICE =  "my_device"
        const val DEVICE_DISCONNECT =  "device_disconnect"
        const val DEVICE_DISCONNECT_ALL =  "device_disconnect_all"
        const val DEVICE_RESET_BY_APP_CATEGORY =  "device_reset_by_app_category"
        const val DEVICE_LOGOUT =  "device_logout"
        const val SEND_ACTIVATION_EMAIL =  "send_activation_email"
        const val VALIDATE_SESSION =  "validate_session"
    }
}
