package it.rcs.corriere.core.billing.model

/** Snapshot of a store purchase that can be restored. */
data class RestorablePurchase(
    val productId: String,
    val receiptId: String,
    val purchaseToken: String,
)
