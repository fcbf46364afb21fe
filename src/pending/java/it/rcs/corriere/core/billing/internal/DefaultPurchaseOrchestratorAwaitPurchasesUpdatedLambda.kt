package it.rcs.corriere.core.billing.internal

import android.util.Log

/**
 * Correlation predicate for `awaitPurchasesUpdated`: accepts only updates
 * that belong to the in-flight pipeline and logs the skipped ones.
 */
internal class DefaultPurchaseOrchestratorAwaitPurchasesUpdatedLambda(
    private val orchestrator: DefaultPurchaseOrchestrator,
    private val productId: String,
    private val isChangeOffer: Boolean,
) {
    /**
     * Returns true to accept an update. Uncorrelated updates are logged and rejected, so the wait
     * ignores them.
     */
    operator fun invoke(updated: PurchasesUpdated): Boolean {
        val skipped = orchestrator.isUncorrelated(updated, productId, isChangeOffer)
        if (skipped) {
            Log.w("PurchaseOrchestrator", "Skipping onPurchasesUpdated not correlated to the in-flight pipeline")
        }
        return !skipped
    }
}
