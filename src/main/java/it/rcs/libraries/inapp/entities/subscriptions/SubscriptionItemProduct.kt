package it.rcs.libraries.inapp.entities.subscriptions

/**
 * One product of a subscription entry: its id, description and type.
 */
data class SubscriptionItemProduct(
    val productId: String,
    val productDescription: String,
    val productType: String,
)
