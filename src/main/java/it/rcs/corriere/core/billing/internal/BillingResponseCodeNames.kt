/*
 * Turns Play Billing response and sub-response integers into uppercase names. Known codes are
 * looked up in two fixed maps, and any code missing from them gets a built UNKNOWN_ name instead
 * of failing. Every call therefore returns a non-empty string, except a sub-response code of 0,
 * which yields null.
 */
package it.rcs.corriere.core.billing.internal

import com.android.billingclient.api.BillingClient

/**
 * Human-readable names for the BillingResponseCode / BillingSubResponseCode
 * integers.
 */
internal object BillingResponseCodeNames {

    private const val NAME_OK = "OK"
    private const val NAME_USER_CANCELED = "USER_CANCELED"
    private const val NAME_SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE"
    private const val NAME_BILLING_UNAVAILABLE = "BILLING_UNAVAILABLE"
    private const val NAME_ITEM_UNAVAILABLE = "ITEM_UNAVAILABLE"
    private const val NAME_DEVELOPER_ERROR = "DEVELOPER_ERROR"
    private const val NAME_ERROR = "ERROR"
    private const val NAME_ITEM_ALREADY_OWNED = "ITEM_ALREADY_OWNED"
    private const val NAME_ITEM_NOT_OWNED = "ITEM_NOT_OWNED"
    private const val NAME_SERVICE_DISCONNECTED = "SERVICE_DISCONNECTED"
    private const val NAME_NETWORK_ERROR = "NETWORK_ERROR"
    /**
     * These two names are used only by the sub-response map, not by the response-code map.
     */
    private const val NAME_PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS = "PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS"
    private const val NAME_USER_INELIGIBLE = "USER_INELIGIBLE"
    private const val NAME_FEATURE_NOT_SUPPORTED = "FEATURE_NOT_SUPPORTED"
    private const val NAME_SERVICE_TIMEOUT = "SERVICE_TIMEOUT"

    /**
     * The prefix and the sign pair build fallback names in unknownName, which swaps the minus sign
     * for M so the name holds only letters, digits and underscores.
     */
    private const val UNKNOWN_CODE_PREFIX = "UNKNOWN_"
    private const val MINUS_SIGN = "-"
    private const val NEGATIVE_SIGN_MARK = "M"

    /**
     * Keys come from BillingClient constants rather than literals, so lookups follow the integers
     * of the linked library.
     */
    private val RESPONSE_CODE_NAMES: Map<Int, String> = mapOf(
        BillingClient.BillingResponseCode.OK to NAME_OK,
        BillingClient.BillingResponseCode.USER_CANCELED to NAME_USER_CANCELED,
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE to NAME_SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE to NAME_BILLING_UNAVAILABLE,
        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE to NAME_ITEM_UNAVAILABLE,
        BillingClient.BillingResponseCode.DEVELOPER_ERROR to NAME_DEVELOPER_ERROR,
        BillingClient.BillingResponseCode.ERROR to NAME_ERROR,
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED to NAME_ITEM_ALREADY_OWNED,
        BillingClient.BillingResponseCode.ITEM_NOT_OWNED to NAME_ITEM_NOT_OWNED,
        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED to NAME_SERVICE_DISCONNECTED,
        BillingClient.BillingResponseCode.NETWORK_ERROR to NAME_NETWORK_ERROR,
        BillingClient.BillingResponseCode.SERVICE_TIMEOUT to NAME_SERVICE_TIMEOUT,
        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED to NAME_FEATURE_NOT_SUPPORTED,
    )

    /**
     * Sub-response keys are plain integers, and only 1 and 2 are named. A code of 0 never reaches
     * this map because subResponseCodeName returns null first.
     */
    private val SUB_RESPONSE_CODE_NAMES: Map<Int, String> = mapOf(
        1 to NAME_PAYMENT_DECLINED_DUE_TO_INSUFFICIENT_FUNDS,
        2 to NAME_USER_INELIGIBLE,
    )

    /**
     * Example: OK resolves to "OK", while a code absent from the map, say 99, returns
     * "UNKNOWN_99".
     */
    fun responseCodeName(responseCode: Int): String =
        RESPONSE_CODE_NAMES[responseCode] ?: unknownName(responseCode)

    /** Returns null when subResponseCode == 0 (no sub-code). */
    fun subResponseCodeName(subResponseCode: Int): String? = when (subResponseCode) {
        0 -> null
        else -> SUB_RESPONSE_CODE_NAMES[subResponseCode] ?: unknownName(subResponseCode)
    }

    /**
     * Example: -2 becomes the string "-2", then "M2", giving "UNKNOWN_M2". A positive code passes
     * through unchanged, so 7 gives "UNKNOWN_7".
     */
    private fun unknownName(code: Int): String {
        val suffix = code.toString().replaceFirst(MINUS_SIGN, NEGATIVE_SIGN_MARK)
        return "$UNKNOWN_CODE_PREFIX$suffix"
    }
}
