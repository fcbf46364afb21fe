/*
 * Maps Play Billing response codes from connection setup, billing-flow launch and purchase
 * updates, plus server-confirm exceptions, onto PurchaseError values. The three code mappers all
 * send SERVICE_UNAVAILABLE and NETWORK_ERROR to NoConnection and fall back to GenericBilling for
 * unlisted codes. The upselling methods take no input and return fixed errors. The class holds no
 * state.
 */
package it.rcs.corriere.core.billing.internal

import com.android.billingclient.api.BillingClient
import it.rcs.corriere.core.billing.model.PurchaseError
import it.rcs.corriere.core.inapp.error.InAppException

/**
 * Translates the billing failure signals the orchestrator inspects into
 * the typed [PurchaseError] domain.
 */
class PurchaseErrorMapper {

    /**
     * Example: NETWORK_ERROR yields NoConnection, BILLING_UNAVAILABLE yields StoreUnavailable, and
     * any other code, such as ERROR, yields GenericBilling. The orchestrator calls this only with
     * non-OK codes.
     */
    fun mapBillingSetupError(billingResponseCode: Int): PurchaseError = when (billingResponseCode) {
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.NETWORK_ERROR,
        -> PurchaseError.NoConnection
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseError.StoreUnavailable
        else -> PurchaseError.GenericBilling
    }

    fun mapLaunchBillingFlowError(responseCode: Int): PurchaseError = when (responseCode) {
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.NETWORK_ERROR,
        -> PurchaseError.NoConnection
        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseError.StoreUnavailable
        // The orchestrator builds a DEVELOPER_ERROR result itself when the host activity is gone
        // before launch, so that case also surfaces as ProductUnavailable.
        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
        -> PurchaseError.ProductUnavailable
        else -> PurchaseError.GenericBilling
    }

    /**
     * Translates a Play Billing response code surfaced through
     * `PurchasesUpdatedListener` into a [PurchaseError]. Returns null on
     * `USER_CANCELED`.
     */
    fun mapPurchasesUpdatedError(responseCode: Int): PurchaseError? = when (responseCode) {
        // Null lets a cancel be told apart from a failure. The orchestrator handles USER_CANCELED
        // before calling and substitutes GenericBilling for null.
        BillingClient.BillingResponseCode.USER_CANCELED -> null
        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
        BillingClient.BillingResponseCode.NETWORK_ERROR,
        -> PurchaseError.NoConnection
        // Unlike the launch mapping, BILLING_UNAVAILABLE here is not listed and falls to
        // GenericBilling.
        BillingClient.BillingResponseCode.DEVELOPER_ERROR,
        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
        -> PurchaseError.ProductUnavailable
        else -> PurchaseError.GenericBilling
    }

    /**
     * Translates a server-confirm failure into a [PurchaseError].
     * API, HTTP and validation failures map to
     * [PurchaseError.ServerConfirmServerFailure]; any other failure maps
     * to [PurchaseError.ServerConfirmClientFailure].
     */
    fun mapServerConfirmError(throwable: Throwable): PurchaseError = when (throwable) {
        is InAppException.ApiError,
        is InAppException.HttpError,
        is InAppException.ValidationError,
        -> PurchaseError.ServerConfirmServerFailure
        else -> PurchaseError.ServerConfirmClientFailure
    }

    /**
     * These fixed errors serve only the change-offer path, so its query, missing-subscription and
     * missing-offer failures stay distinct from the standard path's ProductUnavailable and
     * OfferUnavailable.
     */
    fun mapUpsellingQueryError(): PurchaseError = PurchaseError.UpsellingQueryFailed

    fun mapNoActiveSubscription(): PurchaseError = PurchaseError.UpsellingNoPreviousPurchase

    fun mapUpsellingOfferUnavailable(): PurchaseError = PurchaseError.UpsellingOfferUnavailable
}
