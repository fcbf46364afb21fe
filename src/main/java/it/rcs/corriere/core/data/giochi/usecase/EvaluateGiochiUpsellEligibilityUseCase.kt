package it.rcs.corriere.core.data.giochi.usecase

import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

/**
 * Evaluates whether a user should see the Giochi upsell.
 *
 * Users whose subscription type is `NAVIGA` or `DIGITA` and who don't
 * already have Giochi entitlement are eligible for the upsell.
 */
class EvaluateGiochiUpsellEligibilityUseCase {

    operator fun invoke(subscriptions: Subscriptions?): Boolean {
        // A snapshot that is not yet loaded never triggers the upsell.
        if (subscriptions == null) return false
        val subType = subscriptions.subscriptionTypeByPids()
        // Exact, case-sensitive match. Any other type, including an empty one, is not eligible.
        val isEligibleType = subType == PRODUCT_TYPE_NAVIGA || subType == PRODUCT_TYPE_DIGITA
        return isEligibleType && !subscriptions.hasGamesEntitlement()
    }

    private companion object {
        const val PRODUCT_TYPE_NAVIGA = "NAVIGA"
        const val PRODUCT_TYPE_DIGITA = "DIGITA"
    }
}
