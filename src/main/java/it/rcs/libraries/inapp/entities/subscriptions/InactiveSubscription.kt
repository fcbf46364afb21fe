package it.rcs.libraries.inapp.entities.subscriptions

/**
 * A subscription the user had and no longer has; renewal status and the three day counts may be null.
 */
data class InactiveSubscription(
    val productId: String,
    val productName: String,
    val renewalStatus: Subscriptions.RenewalStatus?,
    val paymentMethod: PaymentMethod,
    val productLength: Int,
    val paidPrice: Double,
    val productType: String,
    val daysFromActivation: Int?,
    val daysFromDeactivation: Int?,
    val daysFromExpiration: Int?,
    val sfdcofferid: String,
    val isOfferQueued: Boolean,
)
