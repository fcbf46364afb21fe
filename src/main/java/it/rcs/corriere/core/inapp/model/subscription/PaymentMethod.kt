/*
 * Carries a subscription item's payment details, with each field nullable and stored as given,
 * never parsed or checked.
 */
package it.rcs.corriere.core.inapp.model.subscription

/** Payment method of a subscription item, as the subscriptions check reports it. */
data class PaymentMethod(
    val type: String?,
    val paymentDate: String?,
    val creditCardNumber: String?,
    val creditCardExpiryDate: String?,
    val creditCardStatus: String?,
) {
    companion object {
        /**
         * Passes each argument unchanged and in order to the constructor, so it gives the same
         * result as calling it directly.
         */
        fun fromRaw(
            type: String?,
            paymentDate: String?,
            creditCardNumber: String?,
            creditCardExpiryDate: String?,
            creditCardStatus: String?,
        ): PaymentMethod = PaymentMethod(type, paymentDate, creditCardNumber, creditCardExpiryDate, creditCardStatus)
    }
}
