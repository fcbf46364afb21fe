/*
 * Each Play callback is bridged to a suspend call through suspendCancellableCoroutine, and the
 * Play answer is handed back untouched. Purchase results travel on another path: launchBillingFlow
 * only opens the sheet, and the outcome arrives later through the client listener into the shared
 * flow. None of the query, launch or acknowledge methods connect on their own, so callers run
 * startConnection first.
 */
package it.rcs.corriere.core.billing.internal

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspending wrapper around one Play Billing [BillingClient] for subscriptions.
 *
 * Every call answers with the [BillingResult] Play gives back (with the data, when there is any);
 * nothing here decides about the outcome. Purchase updates are published on [purchasesUpdated].
 */
internal class BillingClientWrapper(context: Context) {

    /**
     * Without replay, an update emitted while no one collects is lost. With DROP_OLDEST, a ninth
     * update pending behind a slow collector evicts the first of the eight.
     */
    private val _purchasesUpdated = MutableSharedFlow<PurchasesUpdated>(
        extraBufferCapacity = PURCHASES_UPDATED_BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** Every `onPurchasesUpdated` of the billing client. Not replayed to late collectors. */
    val purchasesUpdated: SharedFlow<PurchasesUpdated> = _purchasesUpdated.asSharedFlow()

    /**
     * tryEmit never suspends, so it can be called from this non-suspending callback, and the
     * overflow policy means it never fails.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        _purchasesUpdated.tryEmit(
            PurchasesUpdated(
                responseCode = result.responseCode,
                purchases = purchases,
                debugMessage = result.debugMessage,
            ),
        )
    }

    /**
     * The application context keeps the client from holding on to an activity. Pending purchases
     * are enabled only for one-time products.
     */
    private val client: BillingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** Connects when not already connected; a lost service answers SERVICE_DISCONNECTED. */
    suspend fun startConnection(): BillingResult {
        // A ready client gets a built OK result with only the response code set, and no setup
        // callback is waited for.
        if (client.isReady) return result(BillingClient.BillingResponseCode.OK)
        return suspendCancellableCoroutine { continuation ->
            client.startConnection(object : BillingClientStateListener {
                // Guarding on isActive makes the continuation resume at most once, and a callback
                // that lands after cancellation is dropped.
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (continuation.isActive) continuation.resume(billingResult)
                }

                // A disconnect before setup finishes resolves the call as SERVICE_DISCONNECTED. A
                // later disconnect finds the continuation already resumed and is ignored, so
                // nothing here reconnects.
                override fun onBillingServiceDisconnected() {
                    if (continuation.isActive) {
                        continuation.resume(result(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED))
                    }
                }
            })
        }
    }

    /** The user's subscription purchases known to Play. */
    suspend fun queryActiveSubscriptions(): Pair<BillingResult, List<Purchase>> =
        suspendCancellableCoroutine { continuation ->
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            // Cancelling the caller does not stop the Play query; its late answer is discarded by
            // the isActive check.
            client.queryPurchasesAsync(params) { billingResult, purchases ->
                if (continuation.isActive) continuation.resume(billingResult to purchases)
            }
        }

    /** The Play billing configuration (country); the config may be null on failure. */
    suspend fun getBillingConfig(): Pair<BillingResult, BillingConfig?> =
        suspendCancellableCoroutine { continuation ->
            client.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()) { billingResult, config ->
                if (continuation.isActive) continuation.resume(billingResult to config)
            }
        }

    /** Details of the subscription [productId]. */
    suspend fun queryProductDetails(productId: String): Pair<BillingResult, List<ProductDetails>> =
        suspendCancellableCoroutine { continuation ->
            val product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            // The list holds one product, so the answer describes at most that product.
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(listOf(product))
                .build()
            // The details list is returned as Play gives it, and the caller must handle an empty
            // or failed answer.
            client.queryProductDetailsAsync(params) { billingResult, details ->
                if (continuation.isActive) continuation.resume(billingResult to details)
            }
        }

    /**
     * Opens the Play purchase sheet for [offerToken] of [productDetails]. With [oldPurchaseToken]
     * the purchase replaces that subscription (change of offer), prorated by time.
     */
    fun launchBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        oldPurchaseToken: String?,
    ): BillingResult {
        // offerToken picks which offer of productDetails is bought.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .setOfferToken(offerToken)
            .build()
        val builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams))
        // A null token makes a fresh purchase. A token makes Play replace that subscription,
        // crediting its unused time.
        if (oldPurchaseToken != null) {
            builder.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldPurchaseToken)
                    .setSubscriptionReplacementMode(
                        BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION,
                    )
                    .build(),
            )
        }
        // The returned result only tells whether the sheet could open; the purchase itself is
        // reported later on purchasesUpdated.
        return client.launchBillingFlow(activity, builder.build())
    }

    /**
     * The token is sent as given, and the purchase state is not checked here.
     */
    suspend fun acknowledgePurchase(purchaseToken: String): BillingResult =
        suspendCancellableCoroutine { continuation ->
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            client.acknowledgePurchase(params) { billingResult ->
                if (continuation.isActive) continuation.resume(billingResult)
            }
        }

    /**
     * Builds a result with only the response code set, for answers that do not come from Play.
     */
    private fun result(code: Int): BillingResult =
        BillingResult.newBuilder().setResponseCode(code).build()

    private companion object {
        // Number of purchase updates held for a slow collector before the oldest is dropped.
        const val PURCHASES_UPDATED_BUFFER = 8
    }
}
