/*
 * Holds one subscription record decoded with kotlinx.serialization from attribute keys that all
 * start with "@", and derives typed views from its raw string fields. Fields keep the wire values
 * unchanged, and the computed properties parse them on every read without caching: numeric strings
 * become nullable Ints, the access-forbidden code becomes one boolean flag per known code, and the
 * category and feature strings become lists. hasCategory and hasFeature build on those lists, so
 * there is no call order to respect.
 */
package it.rcs.corriere.core.inapp.model.subscription

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter has a default, so a payload missing any attribute still decodes,
 * leaving that field as "", null, 0, 0.0 or false.
 */
@Serializable
data class SubscriptionItem(
    @SerialName("@id")
    val id: String = "",
    @SerialName("@type")
    val storeType: String = "",
    @SerialName("@daysToNextOptin")
    val daysToNextOptInRaw: String? = null,
    @SerialName("@startDate")
    val startDate: String = "",
    @SerialName("@expirationDate")
    val expirationDate: String = "",
    @SerialName("@productLength")
    val productLength: Int = 0,
    @SerialName("@daysLeft")
    val daysLeft: Int? = null,
    @SerialName("@fruitionType")
    val fruitionType: String = "",
    @SerialName("@gracePeriod")
    val gracePeriod: String? = null,
    @SerialName("@canAccess")
    val canAccess: Boolean = false,
    @SerialName("@accessForbiddenCode")
    val accessForbiddenCode: String = "",
    @SerialName("@catsub")
    val catsubRaw: String = "",
    @SerialName("@features")
    val featuresRaw: String = "",
    @SerialName("@pid")
    val pid: String = "",
    @SerialName("@recursionStatus")
    val recursionStatusRaw: String? = null,
    @SerialName("@paymentMethod")
    val paymentMethodRaw: String? = null,
    @SerialName("@paymentDate")
    val paymentDate: String? = null,
    @SerialName("@paymentCardPAN")
    val paymentCardPAN: String? = null,
    @SerialName("@paymentCardExpiryDate")
    val paymentCardExpiryDate: String? = null,
    @SerialName("@creditCardStatus")
    val creditCardStatus: String? = null,
    @SerialName("@paidPrice")
    val paidPrice: Double = 0.0,
    @SerialName("@nextPrice")
    val nextPrice: Double? = null,
    @SerialName("@activationId")
    val activationId: String? = null,
    @SerialName("@deviceAccessLimit")
    val deviceAccessLimitRaw: String? = null,
    @SerialName("@deviceAccessExceededLimit")
    val deviceAccessExceededLimit: String? = null,
    @SerialName("@deviceListPriceAccessLimit")
    val deviceListPriceAccessLimitRaw: String? = null,
    @SerialName("@devicePromoPriceAccessLimit")
    val devicePromoPriceAccessLimitRaw: String? = null,
    @SerialName("@accessModel")
    val accessModel: String = "",
    @SerialName("@accessModelCategory")
    val accessModelCategory: String = "",
    @SerialName("@sfdcOrderLineId")
    val sfdcOrderLineId: String? = null,
    @SerialName("@isOfferQueued")
    val isOfferQueued: Boolean = false,
    @SerialName("@daysFromActivation")
    val daysFromActivation: Int? = null,
    @SerialName("@daysFromDeactivation")
    val daysFromDeactivation: Int? = null,
    @SerialName("@daysFromExpiration")
    val daysFromExpiration: Int? = null
) {

    // Codes are matched by whole-string equality, so "5321" and "5322" never count as "532" even
    // though they share that prefix.
    companion object {
        const val FORBIDDEN_CODE_SUBSCRIPTION_INACTIVE = "581"
        const val FORBIDDEN_CODE_MAX_DEVICES_COUNT_EXCEEDED = "532"
        const val FORBIDDEN_CODE_MAX_MOBILE_COUNT_EXCEEDED = "5321"
        const val FORBIDDEN_CODE_MAX_DESKTOP_COUNT_EXCEEDED = "5322"
        const val FORBIDDEN_CODE_DEVICE_BLOCKED = "531"
        const val FORBIDDEN_CODE_ADS_SUBSCRIPTION_NEEDS_OPT_IN = "921"
    }

    // Re-evaluated on each read from recursionStatusRaw, which may be null; how a null or unknown
    // value is mapped is left to RenewalStatus.fromString.
    val renewalStatus: RenewalStatus
        get() {
            return RenewalStatus.fromString(recursionStatusRaw)
        }

    // Each of these flags compares accessForbiddenCode with one constant, so at most one is true
    // at a time, and an empty code makes all of them false.
    val isSubscriptionInactive: Boolean
        get() {
            return accessForbiddenCode == FORBIDDEN_CODE_SUBSCRIPTION_INACTIVE
        }

    val isMaxDevicesCountExceeded: Boolean
        get() {
            return accessForbiddenCode == FORBIDDEN_CODE_MAX_DEVICES_COUNT_EXCEEDED
        }

    val isMaxMobileDevicesCountExceeded: Boolean
        get() {
            return accessForbiddenCode == FORBIDDEN_CODE_MAX_MOBILE_COUNT_EXCEEDED
        }

    val isMaxDesktopDevicesCountExceeded: Boolean
        get() {
            return accessForbiddenCode == FORBIDDEN_CODE_MAX_DESKTOP_COUNT_EXCEEDED
        }

    val isDeviceBlocked: Boolean
        get() {
            return accessForbiddenCode == FORBIDDEN_CODE_DEVICE_BLOCKED
        }

    val adsSubscriptionNeedsOptIn: Boolean
        get() {
            return accessForbiddenCode == FORBIDDEN_CODE_ADS_SUBSCRIPTION_NEEDS_OPT_IN
        }

    // toIntOrNull does not trim, so "7" gives 7, while " 7", "abc" or a null raw value all give
    // null.
    val daysToNextOptIn: Int?
        get() {
            return daysToNextOptInRaw?.toIntOrNull()
        }

    val deviceAccessLimit: Int?
        get() {
            return deviceAccessLimitRaw?.toIntOrNull()
        }

    val deviceListPriceAccessLimit: Int?
        get() {
            return deviceListPriceAccessLimitRaw?.toIntOrNull()
        }

    val devicePromoPriceAccessLimit: Int?
        get() {
            return devicePromoPriceAccessLimitRaw?.toIntOrNull()
        }

    // The separator is chosen per string: "a|b,c" contains "|" and splits into ["a", "b,c"], while
    // "a,b" splits into ["a", "b"]. An empty catsubRaw yields [""], one empty entry, not an empty
    // list.
    val categories: List<String>
        get() {
            return if (catsubRaw.contains("|")) catsubRaw.split("|")
            else catsubRaw.split(",")
        }

    val features: List<String>
        get() {
            return if (featuresRaw.contains("|")) featuresRaw.split("|")
            else featuresRaw.split(",")
        }

    // Needs an exact match against the split entries, which are not trimmed, so for "a, b" the
    // second entry is " b" and hasCategory("b") is false; the list is rebuilt on every call.
    fun hasCategory(category: String): Boolean {
        return categories.contains(category)
    }

    // Same rules as hasCategory, applied to featuresRaw through the features list.
    fun hasFeature(feature: String): Boolean {
        return features.contains(feature)
    }

}
