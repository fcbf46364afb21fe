/*
 * Backs the holder with one MutableStateFlow, so a second set before consume overwrites the first.
 * Setting a value equal to the current one emits nothing new, because StateFlow conflates equal
 * values.
 */
package it.rcs.corriere.core.billing.internal

import it.rcs.corriere.core.billing.model.PurchaseOutcome
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the latest [PurchaseOutcome]: [set] publishes one, [consume]
 * resets the state to null.
 */
class DefaultPurchaseOutcomeHolder : MutablePurchaseOutcomeHolder {

    /**
     * Null means no outcome is pending.
     */
    private val outcomeState = MutableStateFlow<PurchaseOutcome?>(null)
    override val outcome: StateFlow<PurchaseOutcome?> = outcomeState.asStateFlow()

    override fun set(outcome: PurchaseOutcome) {
        outcomeState.value = outcome
    }

    override fun consume() {
        outcomeState.value = null
    }
}
