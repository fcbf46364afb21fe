/*
 * Exposes a purchase outcome as an observable StateFlow, which holds null when there is no
 * outcome.
 */
package it.rcs.corriere.core.billing.api

import it.rcs.corriere.core.billing.model.PurchaseOutcome
import kotlinx.coroutines.flow.StateFlow

interface PurchaseOutcomeHolder {
    val outcome: StateFlow<PurchaseOutcome?>
    fun consume()
}
