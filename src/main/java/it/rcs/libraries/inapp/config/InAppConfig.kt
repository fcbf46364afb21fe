/*
 * Parses the in-app configuration JSON into endpoint URLs, a list of subscription types and two
 * optional family access-model identifiers, and pairs them with separately supplied formatting
 * strings. All parsing happens in the constructor, and endpoint parsing is handed to
 * EndpointsConfiguration on the same top-level object, so a missing required host or path aborts
 * construction. Afterwards the object is read-only, and every endpoint and formatting property
 * simply forwards to the held configuration object.
 */
package it.rcs.libraries.inapp.config

import org.json.JSONObject

class InAppConfig(jsonConfig: JSONObject, formattingConfig: FormattingConfiguration) {

    private val formattingConfig: FormattingConfiguration
    /**
     * Holds the hosts and paths; endpoint URLs are rebuilt from them on each property read.
     */
    private val endpointsConfig: EndpointsConfiguration
    private val subscriptionTypes: List<SubscriptionType>
    private val familyChildAccessModelIdentifier: String?
    private val familyParentAccessModelIdentifier: String?

    companion object {
        const val SUBSCRIPTION_TYPES =  "subscription_types"
        const val ACCESS_MODEL = "access_model"
        const val FAMILY_CHILD_ACCESS_MODEL = "family_child_access_model"
        const val FAMILY_PARENT_ACCESS_MODEL = "family_parent_access_model"
    }

    init {
        this.formattingConfig = formattingConfig
        // Runs before anything else is parsed, so a JSONException from a missing required host,
        // services object or path is raised here.
        endpointsConfig = EndpointsConfiguration(jsonConfig)

        // The array is optional; when the key is absent or its value is not an array, the list
        // stays empty.
        val jsonSubtyes = jsonConfig.optJSONArray(SUBSCRIPTION_TYPES)
        val virtuals = mutableListOf<SubscriptionType>()
        if (jsonSubtyes != null) {
            val length = jsonSubtyes.length()
            if (length > 0) {
                for (i in 0 until length) {
                    // getJSONObject throws if an element is not a JSON object, so one malformed
                    // entry fails the whole constructor.
                    virtuals.add(SubscriptionType(jsonSubtyes.getJSONObject(i)))
                }
            }
        }

        // toList copies into a separate read-only list, so the list handed out by
        // getSubscriptionTypes is not the mutable builder.
        subscriptionTypes = virtuals.toList()

        // Every branch below assigns both identifiers, as Kotlin requires for these vals, and a
        // missing access_model object leaves both null.
        val accessModel = jsonConfig.optJSONObject(ACCESS_MODEL)
        if (accessModel != null) {
            val familyContentId = accessModel.opt(FAMILY_CHILD_ACCESS_MODEL)
            if (familyContentId != null) {
                // A value that is not a string becomes null rather than failing; for example a
                // number 5 or an explicit JSON null yields null.
                familyChildAccessModelIdentifier = familyContentId as? String
            } else {
                familyChildAccessModelIdentifier = null
            }

            val familyParentId = accessModel.opt(FAMILY_PARENT_ACCESS_MODEL)
            if (familyParentId != null) {
                familyParentAccessModelIdentifier = familyParentId as? String
            } else {
                familyParentAccessModelIdentifier = null
            }
        } else {
            familyParentAccessModelIdentifier = null
            familyChildAccessModelIdentifier = null
        }
    }

    fun getSubscriptionTypes(): List<SubscriptionType> {
        return subscriptionTypes
    }

    fun getFamilyParentAccessModelIdentifier(): String?{
        return familyParentAccessModelIdentifier
    }

    fun getFamilyChildAccessModelIdentifier(): String?{
        return familyChildAccessModelIdentifier
    }

    val catalogEndpoint: String
        get() {
            return endpointsConfig.catalogEndpoint
        }

    val catalogByNameEndpoint: String
        get() {
            return endpointsConfig.catalogByNameEndpoint
        }

    val checkSubscriptionsEndpoint: String
        get() {
            return endpointsConfig.checkSubscriptionsEndpoint
        }

    val extendSubscriptionEndpoint: String
        get() {
            return endpointsConfig.extendSubscriptionEndpoint
        }

    val swgRestoreEntitlementsEndpoint: String
        get() {
            return endpointsConfig.swgRestoreEntitlementsEndpoint
        }

    val getDevicesEndpoint: String
        get() {
            return endpointsConfig.getDevicesEndpoint
        }

    val resetDevicesEndpoint: String
        get() {
            return endpointsConfig.resetDevicesEndpoint
        }

    val getDevicesByAppCategoryEndpoint: String
        get() {
            return endpointsConfig.getDevicesByAppCategoryEndpoint
        }

    val myDeviceEndpoint: String
        get() {
            return endpointsConfig.myDeviceEndpoint
        }

    val deviceDisconnectEndpoint: String
        get() {
            return endpointsConfig.deviceDisconnectEndpoint
        }

    val deviceDisconnectAllEndpoint: String
        get() {
            return endpointsConfig.deviceDisconnectAllEndpoint
        }

    val deviceResetByAppCategoryEndpoint: String
        get() {
            return endpointsConfig.deviceResetByAppCategoryEndpoint
        }

    val deviceLogoutEndpoint: String
        get() {
            return endpointsConfig.deviceLogoutEndpoint
        }

    /**
     * Exposed under a different name from the underlying sendActivationEmailEndpoint; both return
     * the same URL.
     */
    val sendActivationMailEndpoint: String
        get() {
            return endpointsConfig.sendActivationEmailEndpoint
        }

    val validateSessionEndpoint: String
        get() {
            return endpointsConfig.validateSessionEndpoint
        }

    /**
     * Formatting values come from the FormattingConfiguration given to the constructor, not from
     * the JSON.
     */
    val decimalSeparator: String
        get() {
            return formattingConfig.decimalSeparator
        }

    val currencySymbol: String
        get() {
            return formattingConfig.currencySymbol
        }

    val dayLength: String
        get() {
            return formattingConfig.dayLength
        }

    val weekLength: String
        get() {
            return formattingConfig.weekLength
        }


    val monthLength: String
        get() {
            return formattingConfig.monthLength
        }

    val yearLength: String
        get() {
            return formattingConfig.yearLength
        }

}
