package it.rcs.corriere.core.billing.internal

import it.rcs.corriere.core.billing.api.PurchaseOutcomeHolder
import it.rcs.corriere.core.billing.model.PurchaseOutcome

/**
 * Mutation surface backing the public [PurchaseOutcomeHolder]. Read-only
 * consumers depend on [PurchaseOutcomeHolder]; emitters depend on this
 * mutable surface.
 */
interface MutablePurchaseOutcomeHolder : PurchaseOutcomeHolder {
    /**
     * Publishes an outcome. consume, which clears it, is inherited from PurchaseOutcomeHolder.
     */
    fun set(outcome: PurchaseOutcome)
}
