/*
 * Builds an immutable in-app configuration from a JSON string. fromJson reads the host names, a
 * nested table of service paths, an optional list of subscription types and optional family access
 * models, then joins them with a formatting object the caller passes in. Formatting is never read
 * from the JSON. Required keys are read with getString, getJSONObject or getJSONArray, so any
 * missing one makes fromJson throw JSONException. Optional keys fall back to empty strings, null
 * or empty lists. parseSubscriptionTypes is a private helper that fromJson calls once to handle
 * the array part.
 */
package it.rcs.corriere.core.inapp.config

import org.json.JSONException
import org.json.JSONObject

/**
 * In-App configuration container
 */
data class InAppConfig(
    val inAppHost: String,
    val deviceManagerHost: String,
    val lemondeHost: String = "",
    val services: ServicePaths,
    val subscriptionTypes: List<SubscriptionTypeConfig> = emptyList(),
    val familyParentAccessModel: String? = null,
    val familyChildAccessModel: String? = null,
    val formatting: FormattingConfig = FormattingConfig()
) {
    
    /**
     * These constants are the only link between JSON field names and the data class properties.
     * Changing one changes which field is read, and the compiler cannot catch a mismatch.
     */
    companion object {
        private const val KEY_SERVICES = "services"
        private const val KEY_CATALOG = "catalog"
        private const val KEY_CATALOG_BY_NAME = "catalog_by_name"
        private const val KEY_CHECK_SUBSCRIPTION = "check_subscription"
        private const val KEY_CHECK_SUBSCRIPTION_EXTENDED = "check_subscription_extended"
        private const val KEY_EXTEND_SUBSCRIPTION = "extend_subscription"
        private const val KEY_SWG_RESTORE = "swg_restore_entitlements"
        private const val KEY_GET_DEVICES = "get_devices"
        private const val KEY_RESET_DEVICES = "reset_devices"
        private const val KEY_GET_DEVICES_BY_APP_CATEGORY = "get_devices_by_app_category"
        private const val KEY_MY_DEVICE = "my_device"
        private const val KEY_DEVICE_DISCONNECT = "device_disconnect"
        private const val KEY_DEVICE_DISCONNECT_ALL = "device_disconnect_all"
        private const val KEY_DEVICE_RESET_BY_APP_CATEGORY = "device_reset_by_app_category"
        private const val KEY_DEVICE_LOGOUT = "device_logout"
        private const val KEY_SEND_ACTIVATION_EMAIL = "send_activation_email"
        private const val KEY_VALIDATE_SESSION = "validate_session"
        private const val KEY_INAPP_HOST = "inapp_host"
        private const val KEY_DEVICE_MANAGER_HOST = "device_manager_host"
        private const val KEY_LEMONDE_HOST = "lemonde_host"
        private const val KEY_ACCESS_MODEL = "access_model"
        private const val KEY_FAMILY_PARENT = "family_parent_access_model"
        private const val KEY_FAMILY_CHILD = "family_child_access_model"
        private const val KEY_SUBSCRIPTION_TYPES = "subscription_types"
        private const val KEY_CATEGORIES = "categories"
        private const val KEY_SUBSCRIPTION_NAME = "subscription_name"
        private const val KEY_PIDS = "pids"
        
        /**
         * Parse InAppConfig from a JSON string
         */
        @Throws(JSONException::class)
        fun fromJson(jsonString: String, formattingConfig: FormattingConfig): InAppConfig {
            // The JSONObject constructor throws JSONException on malformed text, so invalid input
            // fails here before any field is read.
            val json = JSONObject(jsonString)
            
            // Parse services
            val servicesJson = json.getJSONObject(KEY_SERVICES)
            // Only checkSubscriptionExtended and validateSession use optString with an empty
            // default. Every other path is required, so a services object without "my_device", for
            // example, makes the whole parse throw.
            val services = ServicePaths(
                catalog = servicesJson.getString(KEY_CATALOG),
                catalogByName = servicesJson.getString(KEY_CATALOG_BY_NAME),
                checkSubscription = servicesJson.getString(KEY_CHECK_SUBSCRIPTION),
                checkSubscriptionExtended = servicesJson.optString(KEY_CHECK_SUBSCRIPTION_EXTENDED, ""),
                extendSubscription = servicesJson.getString(KEY_EXTEND_SUBSCRIPTION),
                swgRestoreEntitlements = servicesJson.getString(KEY_SWG_RESTORE),
                getDevices = servicesJson.getString(KEY_GET_DEVICES),
                resetDevices = servicesJson.getString(KEY_RESET_DEVICES),
                getDevicesByAppCategory = servicesJson.getString(KEY_GET_DEVICES_BY_APP_CATEGORY),
                myDevice = servicesJson.getString(KEY_MY_DEVICE),
                deviceDisconnect = servicesJson.getString(KEY_DEVICE_DISCONNECT),
                deviceDisconnectAll = servicesJson.getString(KEY_DEVICE_DISCONNECT_ALL),
                deviceResetByAppCategory = servicesJson.getString(KEY_DEVICE_RESET_BY_APP_CATEGORY),
                deviceLogout = servicesJson.getString(KEY_DEVICE_LOGOUT),
                sendActivationEmail = servicesJson.getString(KEY_SEND_ACTIVATION_EMAIL),
                validateSession = servicesJson.optString(KEY_VALIDATE_SESSION, "")
            )
            
            // Parse subscription types
            val subscriptionTypes = parseSubscriptionTypes(json)
            
            // Parse family access models
            val accessModelJson = json.optJSONObject(KEY_ACCESS_MODEL)
            
            // A family access model becomes null when the access_model object is missing or when
            // its field is missing or empty. In this code optString without a default yields an
            // empty string for a missing key, and takeIf turns that into null. For example,
            // {"access_model":{"family_parent_access_model":""}} gives a null parent model.
            // lemondeHost is "" when it is absent.
            return InAppConfig(
                inAppHost = json.getString(KEY_INAPP_HOST),
                deviceManagerHost = json.getString(KEY_DEVICE_MANAGER_HOST),
                lemondeHost = json.optString(KEY_LEMONDE_HOST, ""),
                services = services,
                subscriptionTypes = subscriptionTypes,
                familyParentAccessModel = accessModelJson?.optString(KEY_FAMILY_PARENT)?.takeIf { it.isNotEmpty() },
                familyChildAccessModel = accessModelJson?.optString(KEY_FAMILY_CHILD)?.takeIf { it.isNotEmpty() },
                formatting = formattingConfig
            )
        }
        
        /**
         * Parse subscription types from the JSON object
         */
        @Throws(JSONException::class)
        private fun parseSubscriptionTypes(json: JSONObject): List<SubscriptionTypeConfig> {
            // A missing subscription_types key, or one that is not an array, gives an empty list
            // instead of an error.
            val typesJson = json.optJSONArray(KEY_SUBSCRIPTION_TYPES) ?: return emptyList()
            val result = mutableListOf<SubscriptionTypeConfig>()
            
            // Walks the array by index. Each element must be an object, or getJSONObject throws
            // and the whole parse fails; a bad entry is not skipped.
            for (i in 0 until typesJson.length()) {
                val item = typesJson.getJSONObject(i)
                // Each entry must have categories and subscription_name, while pids is optional
                // and becomes an empty list when absent. For example,
                // {"categories":["a","b"],"subscription_name":"x"} gives categories [a, b] and no
                // pids.
                val config = SubscriptionTypeConfig(
                    categories = item.getJSONArray(KEY_CATEGORIES).let { catArray ->
                        (0 until catArray.length()).map { catArray.getString(it) }
                    },
                    pids = item.optJSONArray(KEY_PIDS)?.let { pidArray ->
                        (0 until pidArray.length()).map { pidArray.getString(it) }
                    } ?: emptyList(),
                    subscriptionName = item.getString(KEY_SUBSCRIPTION_NAME)
                )
                result.add(config)
            }
            
            // The returned list keeps the order of the JSON array, one config for each element.
            return result
        }
    }
}
