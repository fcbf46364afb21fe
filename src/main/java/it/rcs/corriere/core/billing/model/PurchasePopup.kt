package it.rcs.corriere.core.billing.model

/** Reasons the purchase popup is displayed. */
sealed interface PurchasePopup {
    data object CountryNotSupported : PurchasePopup
    data object StoreUnavailable : PurchasePopup
    data object NoConnection : PurchasePopup
    data object SuccessRegistered : PurchasePopup      // authenticated user
    data object SuccessAnonymous : PurchasePopup       // anonymous user
    /**
     * The only case carrying a payload: the error to show.
     */
    data class Error(val error: PurchaseError) : PurchasePopup
}
