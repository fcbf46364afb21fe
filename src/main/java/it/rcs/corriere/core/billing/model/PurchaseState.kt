/*
 * Holds purchase state: just an in-progress flag, false by default.
 */
package it.rcs.corriere.core.billing.model

data class PurchaseState(
    val isPurchaseInProgress: Boolean = false,
)
