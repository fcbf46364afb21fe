package it.rcs.corriere.core.billing.model

/**
 * Errori possibili durante un flusso d'acquisto.
 *
 * Ogni variante porta con sé il proprio [userCode]; le varianti di connettività e store
 * hanno un codice vuoto.
 */
sealed class PurchaseError(val userCode: String) {

    // --- Acquisti
    data object OfferUnavailable : PurchaseError("P-7-OFFER")
    /**
     * Each purchase and upselling variant has its own distinct code, so a userCode identifies its
     * variant.
     */
    data object ProductUnavailable : PurchaseError("P-7")
    data object GenericBilling : PurchaseError("7")
    data object ServerConfirmServerFailure : PurchaseError("PF-17-7")
    data object ServerConfirmClientFailure : PurchaseError("P-17-7")

    // --- Upselling
    data object UpsellingNoPreviousPurchase : PurchaseError("I-18-7")
    data object UpsellingOfferUnavailable : PurchaseError("U-7-OFFER")
    data object UpsellingQueryFailed : PurchaseError("18-7")

    // --- Connettività e store
    data object NoConnection : PurchaseError("")
    /**
     * The three connectivity and store variants all carry an empty userCode, so that value alone
     * cannot tell them apart.
     */
    data object StoreUnavailable : PurchaseError("")
    data object CountryNotSupported : PurchaseError("")

    private companion object {
        // Codici utente corrispondenti alle varianti sopra.
        const val CODE_PRODUCT_UNAVAILABLE = "P-7"
        const val CODE_OFFER_UNAVAILABLE = "P-7-OFFER"
        const val CODE_GENERIC = "7"
        const val CODE_SERVER_CONFIRM_SERVER_FAILURE = "PF-17-7"
        const val CODE_SERVER_CONFIRM_CLIENT_FAILURE = "P-17-7"
        const val CODE_UPSELLING_NO_PREVIOUS_PURCHASE = "I-18-7"
        const val CODE_UPSELLING_OFFER_UNAVAILABLE = "U-7-OFFER"
        const val CODE_UPSELLING_QUERY_FAILED = "18-7"
    }
}
