/*
 * Holds a user's subscription status and two PID sets, and derives entitlement flags from
 * membership in entitledPids alone; NOT_SUBSCRIBED is a ready-made instance for a user without
 * access.
 */
package it.rcs.corriere.core.domain.subscription.model

data class SubscriptionState(
    val isSubscribed: Boolean,
    val subscriptionProductName: String,
    val subscriptionType: String?,
    val canAccess: Boolean,
    /** PIDs with an active entitlement. */
    val entitledPids: Set<String> = emptySet(),
    /** All order PIDs. */
    val allOrderPids: Set<String> = emptySet()
) {
    /** At least one entitled PID. */
    val hasAnySubscription: Boolean get() = entitledPids.isNotEmpty()
    val hasGamesEntitlement: Boolean get() = PID_GM in entitledPids
    val hasFreeReadEntitlement: Boolean get() = PID_FR in entitledPids

    companion object {
        const val PID_GM = "GM"
        const val PID_FR = "FR"
        /**
         * Both PID sets take their empty defaults here, so every has-flag on this instance reads
         * false.
         */
        val NOT_SUBSCRIBED = SubscriptionState(
            isSubscribed = false,
            subscriptionProductName = "",
            subscriptionType = null,
            canAccess = false
        )
    }
}
