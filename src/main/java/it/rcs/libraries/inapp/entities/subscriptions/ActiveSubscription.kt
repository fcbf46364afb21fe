/*
 * Carries one active subscription's product, renewal, payment, device-limit and timing data as a
 * plain immutable value.
 */
package it.rcs.libraries.inapp.entities.subscriptions

/**
 * As a data class, equality and hashing compare every field, and only the three day counts, the
 * next price and the order line id may be null.
 */
data class ActiveSubscription(
    val productId: String,
    val productName: String,
    val renewalStatus: Subscriptions.RenewalStatus,
    val paymentMethod: PaymentMethod,
    val isMaxDevicesCountExceeded: Boolean,
    val isMaxMobileDevicesCountExceeded: Boolean,
    val isMaxDesktopDevicesCountExceeded: Boolean,
    val isDeviceBlocked: Boolean,
    val productLength: Int,
    val daysLeft: Int?,
    val daysFromActivation: Int?,
    val daysFromDeactivation: Int?,
    val paidPrice: Double,
    val productType: String,
    val nextPrice: Double?,
    val sfdcofferid: String,
    val sfdcOrderLineId: String?,
    val startDate: String,
    val isOfferQueued: Boolean,
)
