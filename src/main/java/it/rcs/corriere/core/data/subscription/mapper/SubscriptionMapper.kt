/*
 * Turns an SDK subscriptions result into the domain SubscriptionState. The user counts as
 * subscribed only when the entitlement check for the PREMIUM_PID price type returns USER_ENTITLED,
 * and only then is the active product name read and HTML-decoded.
 */
package it.rcs.corriere.core.data.subscription.mapper

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.inapp.model.subscription.EntitlementStatus
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Maps SDK [Subscriptions] to domain [SubscriptionState].
 */
internal object SubscriptionMapper {

    private const val PREMIUM_PID = "PO"

    fun mapToSubscriptionState(subscriptions: Subscriptions): SubscriptionState {
        val isSubscribed = subscriptions.isUserEntitledForPriceType(PREMIUM_PID) ==
            EntitlementStatus.USER_ENTITLED
        // A missing active subscription or product name yields an empty string, and an
        // unsubscribed user also gets an empty name.
        val productName = if (isSubscribed) {
            decodeHtmlEntities(subscriptions.activeSubscriptionForPriceType(PREMIUM_PID)?.productName.orEmpty())
        } else ""
        return SubscriptionState(
            isSubscribed = isSubscribed,
            subscriptionProductName = productName,
            subscriptionType = subscriptions.subscriptionType(),
            canAccess = subscriptions.canAccess(),
            entitledPids = subscriptions.entitledPids(),
            allOrderPids = subscriptions.activePids().toSet(),
        )
    }
}
