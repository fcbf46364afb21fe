package it.rcs.corriere.core.billing.model

/** One-shot events for the purchase flow. */
sealed interface PurchaseEvent {
    /** A purchase flow was triggered for [productId]. */
    data class PurchaseStarted(val productId: String) : PurchaseEvent

    /**
     * isAnonymous separates anonymous from registered buyers; orderId is optional.
     */
    data class PurchaseSucceeded(
        val isAnonymous: Boolean,
        val productId: String,
        // Store order id; null when none is known.
        val orderId: String? = null,
    ) : PurchaseEvent
    data class PurchaseFailed(
        val error: PurchaseError,
        val diagnostic: PurchaseFailureDiagnostic,
        val productId: String,
    ) : PurchaseEvent
    /**
     * Carries no product id, unlike the other events.
     */
    data object PurchaseCancelled : PurchaseEvent
}
