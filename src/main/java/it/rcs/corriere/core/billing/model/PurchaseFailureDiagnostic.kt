/*
 * Carries the details of a failed purchase as a value: a required code, an optional sub-code and a
 * message that defaults to empty, with the known codes kept as string constants in the companion
 * object.
 */
package it.rcs.corriere.core.billing.model

data class PurchaseFailureDiagnostic(
    val code: String,
    val subCode: String? = null,
    val message: String = "",
) {
    /**
     * The code field is a plain String, so nothing restricts it to these constants.
     */
    companion object {
        const val CODE_COUNTRY_NOT_SUPPORTED = "COUNTRY_NOT_SUPPORTED"
        const val CODE_INVALID_PRODUCT_ID = "INVALID_PRODUCT_ID"
        const val CODE_NO_ACTIVE_SUBSCRIPTION = "NO_ACTIVE_SUBSCRIPTION"
        const val CODE_OFFER_UNAVAILABLE = "OFFER_UNAVAILABLE"
        const val CODE_PRODUCT_NOT_FOUND = "PRODUCT_NOT_FOUND"
        const val CODE_PURCHASE_INTERRUPTED = "PURCHASE_INTERRUPTED"
        const val CODE_BILLING_CONFIG_UNAVAILABLE = "BILLING_CONFIG_UNAVAILABLE"
        const val CODE_NO_PURCHASE_RETURNED = "NO_PURCHASE_RETURNED"
        const val CODE_SERVER_CONFIRM_FAILED = "SERVER_CONFIRM_FAILED"
        const val CODE_TIMEOUT = "TIMEOUT"
        const val CODE_UNEXPECTED_ERROR = "UNEXPECTED_ERROR"
    }
}
