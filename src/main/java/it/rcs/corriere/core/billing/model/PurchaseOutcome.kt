package it.rcs.corriere.core.billing.model

/** Success outcomes of a purchase flow. */
sealed interface PurchaseOutcome {
    /** Registered (authenticated) user. */
    data object SuccessRegistered : PurchaseOutcome

    /** Anonymous user. */
    data object SuccessAnonymous : PurchaseOutcome
}
