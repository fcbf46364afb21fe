package it.rcs.corriere.piano

import it.rcs.corriere.core.billing.model.PurchaseError
import it.rcs.corriere.core.billing.model.PurchasePopup

/**
 * Maps a purchase error to the guided-purchase pop-up shown by the Piano Checkout
 * integration layer.
 */
internal fun PurchaseError.toPurchasePopup(): PurchasePopup = when (this) {
    // These three have their own messages; any other error falls to the generic pop-up showing its
    // user code.
    PurchaseError.CountryNotSupported -> PurchasePopup.CountryNotSupported
    PurchaseError.StoreUnavailable -> PurchasePopup.StoreUnavailable
    PurchaseError.NoConnection -> PurchasePopup.NoConnection
    else -> PurchasePopup.Error(this)
}
