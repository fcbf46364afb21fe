package it.rcs.corriere.core.inapp.api

import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 *  Result of the subscription check returned by InAppApi
 */
data class CheckSubscriptionsResult(
    val subscriptions: Subscriptions,
    val isCached: Boolean
)
