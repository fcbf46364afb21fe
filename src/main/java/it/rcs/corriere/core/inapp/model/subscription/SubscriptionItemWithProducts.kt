/*
 * Pairs one subscription item with its products, which Subscriptions sorts into active or inactive
 * entries.
 */
package it.rcs.corriere.core.inapp.model.subscription

data class SubscriptionItemWithProducts(
    val item: SubscriptionItem,
    val products: List<SubscriptionItemProduct>
)
