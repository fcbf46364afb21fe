package it.rcs.corriere.core.inapp.api

import it.rcs.corriere.core.inapp.model.subscription.PurchasedSubscription

/**
 *  Result of the subscription check returned by InAppApi
 */
data class CheckSubscriptionsExtendedResult(
    val purchasedSubscription: PurchasedSubscription?,
    val isCached: Boolean
)
