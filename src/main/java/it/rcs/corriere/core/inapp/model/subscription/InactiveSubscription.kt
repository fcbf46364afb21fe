/*
 * Holds one inactive subscription record: product, renewal, payment and price details, plus three
 * day counts that may be null.
 */
package it.rcs.corriere.core.inapp.model.subscription

data class InactiveSubscription (
    val productId: String,
    val productName: String,
    val renewalStatus: RenewalStatus?,
    val paymentMethod: PaymentMethod,
    val productLength: Int,
    val paidPrice: Double,
    val productType: String,
    val daysFromActivation: Int?,
    val daysFromDeactivation: Int?,
    val daysFromExpiration: Int?,
    val sfdcofferid: String,
    val isOfferQueued: Boolean
)
