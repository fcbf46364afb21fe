/*
 * Wraps a PurchaseFailureDiagnostics receiver as a (Throwable) -> PurchaseFailureDiagnostic
 * function whose result comes from serverConfirmFailure.
 */
package it.rcs.corriere.core.billing.internal

import it.rcs.corriere.core.billing.model.PurchaseFailureDiagnostic

/**
 * Bound method reference for serverConfirmFailure used by handlePurchases.
 */
internal class DefaultPurchaseOrchestratorHandlePurchasesLambda(
    private val receiver: PurchaseFailureDiagnostics,
) : (Throwable) -> PurchaseFailureDiagnostic {
    override fun invoke(failure: Throwable): PurchaseFailureDiagnostic = receiver.serverConfirmFailure(failure)
}
