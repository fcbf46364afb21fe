package it.rcs.corriere.core.data.audio.entitlement

import it.rcs.corriere.core.inapp.model.subscription.EntitlementStatus
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Single source of truth for "this user is entitled enough to bypass the audio gate", based on
 * the price-type entitlements held in [Subscriptions].
 *
 * Bypass entitlements:
 *   - [PID_FR]
 *   - [PID_PO]
 */
internal object AudioEntitlement {

    /** Price-type id of the "FR" bypass entitlement. */
    const val PID_FR = "FR"

    /** Price-type id of the "PO" bypass entitlement. */
    const val PID_PO = "PO"

    /**
     * True if the user holds at least one of the bypass entitlements; false when there are no
     * subscriptions.
     */
    fun isEntitledToBypass(subscriptions: Subscriptions?): Boolean =
        subscriptions != null &&
            (isEntitled(subscriptions, PID_FR) || isEntitled(subscriptions, PID_PO))

    // An entitlement counts only when the status is an explicit USER_ENTITLED.
    private fun isEntitled(subscriptions: Subscriptions, priceTypeId: String): Boolean =
        subscriptions.isUserEntitledForPriceType(priceTypeId) == EntitlementStatus.USER_ENTITLED
}
