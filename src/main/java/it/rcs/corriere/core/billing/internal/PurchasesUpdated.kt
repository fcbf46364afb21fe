package it.rcs.corriere.core.billing.internal

import com.android.billingclient.api.Purchase

/**
 * Payload del listener `onPurchasesUpdated` del Billing SDK.
 *
 * Oltre al [PurchasesUpdated.responseCode] porta con sé i dettagli del fallimento
 * (sotto-codice e messaggio di debug) da raccogliere nella diagnostica di
 * [it.rcs.corriere.core.billing.model.PurchaseFailureDiagnostic].
 */
internal data class PurchasesUpdated(
    val responseCode: Int,
    val purchases: List<Purchase>?,
    val debugMessage: String = "",
    val subResponseCode: Int = 0
)
