package it.rcs.corriere.core.data.giochi.usecase

import it.rcs.corriere.core.inapp.model.subscription.EntitlementStatus
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/** Piano PID for Games (Giochi) product access. */
const val GIOCHI_PID_GM: String = "GM"

/**
 * Determines whether the user has the Games (Giochi) entitlement,
 * based on the price-type-level entitlement for [GIOCHI_PID_GM].
 */
fun Subscriptions.hasGamesEntitlement(): Boolean =
    isUserEntitledForPriceType(GIOCHI_PID_GM) == EntitlementStatus.USER_ENTITLED
