package it.rcs.corriere.core.billing.internal

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import it.rcs.corriere.core.billing.api.PurchaseOrchestrator
import it.rcs.corriere.core.billing.model.PurchaseError
import it.rcs.corriere.core.billing.model.PurchaseEvent
import it.rcs.corriere.core.billing.model.PurchaseFailureDiagnostic
import it.rcs.corriere.core.billing.model.PurchaseOutcome
import it.rcs.corriere.core.billing.model.PurchaseState
import it.rcs.corriere.core.billing.model.RestorablePurchase
import it.rcs.corriere.core.billing.model.RestoreError
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.provider.DeviceIdProvider
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.inapp.api.InAppApi
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

private const val TAG = "PurchaseOrchestrator"

private const val CHANGE_OFFER_TRUE = "true"

private const val STORE_TYPE_GOOGLE = "google"

/**
 * 30,000 ms is 30 seconds.
 */
private const val SUBSCRIPTION_REFRESH_TIMEOUT_MS = 30_000L

/**
 * 15 * 60,000 ms is 900,000 ms, which is 15 minutes.
 */
const val PURCHASES_UPDATED_TIMEOUT_MS = 15 * 60_000L

/**
 * Per-job purchase pipeline.
 *
 * Pipeline: connect -> getBillingConfig & country check -> query product details
 * -> launchBillingFlow -> purchasesUpdated (wait) -> extendSubscription -> acknowledge
 * -> refreshSubscription.
 *
 * Progress is exposed through [state]; terminal outcomes through [events].
 */
internal class DefaultPurchaseOrchestrator(
    private val billingClient: BillingClientWrapper,
    private val countryValidator: BillingCountryValidator,
    private val errorMapper: PurchaseErrorMapper,
    private val inAppApi: InAppApi,
    private val authStateHolder: AuthStateHolder,
    private val deviceIdProvider: DeviceIdProvider,
    private val outcomeHolder: MutablePurchaseOutcomeHolder,
    private val subscriptionRepository: SubscriptionRepository,
) : PurchaseOrchestrator {

    /**
     * SupervisorJob keeps one failed purchase job from cancelling the scope, so later start calls
     * can still launch. The Main dispatcher keeps state changes and Activity use on the main
     * thread.
     */
    private val supervisorJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + supervisorJob)
    private var currentJob: Job? = null
    private var currentProductId: String = ""
    /**
     * There is no replay, so an event emitted while nobody collects is lost. Subscribe to events
     * before calling start. A slow collector loses the oldest events once 4 are buffered.
     */
    private val eventsFlow = MutableSharedFlow<PurchaseEvent>(
        extraBufferCapacity = 4,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val events: SharedFlow<PurchaseEvent> = eventsFlow.asSharedFlow()

    private val stateFlow = MutableStateFlow(PurchaseState())
    override val state: StateFlow<PurchaseState> = stateFlow.asStateFlow()

    /**
     * Starts a purchase if not already in progress.
     * Guards against re-entrance via [PurchaseState.isPurchaseInProgress] check.
     */
    override fun start(activity: Activity, productId: String, isChangeOffer: Boolean) {
        if (stateFlow.value.isPurchaseInProgress) {
            Log.d(TAG, "Purchase already in progress — ignoring tap")
            return
        }
        // This is set before the blank check so the failure event carries the id as received.
        // Because it only changes when no purchase is in progress, it stays fixed for the running
        // pipeline.
        currentProductId = productId

        // Guard blank productId before launching — no billing call for invalid id.
        if (productId.isBlank()) {
            Log.w(TAG, "Received blank productId — emitting ProductUnavailable")
            fail(PurchaseError.ProductUnavailable, "INVALID_PRODUCT_ID")
            return
        }

        // Progress is set before the coroutine launches, so a second tap arriving before the job
        // runs is rejected by the guard above.
        stateFlow.value = PurchaseState(isPurchaseInProgress = true)
        emit(PurchaseEvent.PurchaseStarted(productId))
        // A weak reference lets the Activity be collected while the pipeline waits up to 15
        // minutes for the user.
        val activityRef = WeakReference(activity)

        currentJob = scope.launch {
            runPipeline(activityRef, productId, isChangeOffer)
        }
    }

    /**
     * Cancelling reaches the catch in runPipeline. The coroutine is then inactive, so the UI is
     * unlocked and a PurchaseFailed event with PURCHASE_INTERRUPTED is still emitted.
     */
    override fun cleanup() {
        currentJob?.cancel()
        currentJob = null
    }

    /**
     * Queries active subscriptions on demand.
     * Purchases with an empty products list are dropped with a Log.w.
     * On a connection failure returns the error from [mapSetupErrorToRestoreError];
     * on any other BillingClient error or unexpected failure returns
     * Result.failure(RestoreError.QueryFailed). Cancellation is rethrown.
     */
    override suspend fun queryRestorablePurchases(): Result<List<RestorablePurchase>> =
        try {
            // The restore query opens its own connection and never touches stateFlow, so it does
            // not block or unlock a running purchase.
            val setupResult = billingClient.startConnection()
            if (setupResult.responseCode != BillingClient.BillingResponseCode.OK) {
                val error = mapSetupErrorToRestoreError(setupResult.responseCode)
                Result.failure(error)
            } else {
                val (result, purchases) = billingClient.queryActiveSubscriptions()
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.w(TAG, "queryRestorablePurchases — non-OK code=${result.responseCode}")
                    Result.failure(RestoreError.QueryFailed)
                } else {
                    // Only the first product of each purchase is reported. A multi-product
                    // purchase yields a single entry.
                    val restorable = purchases
                        .mapNotNull { purchase ->
                            val sku = purchase.products.firstOrNull() ?: run {
                                Log.w(TAG, "queryRestorablePurchases — purchase with empty products list dropped")
                                return@mapNotNull null
                            }
                            RestorablePurchase(
                                sku,
                                purchase.generateReceiptId(),
                                purchase.purchaseToken,
                            )
                        }
                    Result.success(restorable)
                }
            }
        } catch (cancellationException: CancellationException) {
            // Rethrown so cancelling the caller is not turned into RestoreError.QueryFailed.
            throw cancellationException
        } catch (throwable: Throwable) {
            Log.e(TAG, "queryRestorablePurchases unexpected failure", throwable)
            Result.failure(RestoreError.QueryFailed)
        }

    /** Maps [BillingClient.BillingResponseCode.BILLING_UNAVAILABLE] to
     * [RestoreError.ServiceUnavailable]; all other setup failures map to
     * [RestoreError.QueryFailed]. */
    private fun mapSetupErrorToRestoreError(responseCode: Int): RestoreError =
        when (responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> RestoreError.ServiceUnavailable
            else -> RestoreError.QueryFailed
        }

    /**
     * Runs the whole pipeline (the standard or the promo path).
     *
     * Any throwable ends the pipeline with [PurchaseError.GenericBilling]; when the
     * coroutine is no longer active the diagnostic reports an interruption instead.
     */
    private suspend fun runPipeline(
        activityRef: WeakReference<Activity>,
        productId: String,
        isChangeOffer: Boolean,
    ) {
        // This catch also receives cancellation, and it does not rethrow. Every ending of the
        // pipeline therefore passes through fail and resets the in-progress state.
        try {
            val setupResult = billingClient.startConnection()
            if (setupResult.responseCode != BillingClient.BillingResponseCode.OK) {
                fail(
                    errorMapper.mapBillingSetupError(setupResult.responseCode),
                    PurchaseFailureDiagnostics.fromBillingResult(setupResult),
                )
                return
            }

            // getBillingConfig is fatal: no fail-open branch.
            val (configResult, billingConfig) = billingClient.getBillingConfig()
            // A null config with an OK code is treated the same as a failed call.
            if (configResult.responseCode != BillingClient.BillingResponseCode.OK ||
                billingConfig == null
            ) {
                fail(
                    PurchaseError.StoreUnavailable,
                    PurchaseFailureDiagnostics.fromBillingResultOrElse(
                        configResult,
                        "BILLING_CONFIG_UNAVAILABLE",
                    ),
                )
                return
            }
            // The country is checked before any product query, so an unsupported country never
            // reaches the billing sheet.
            if (!countryValidator.isBillingCountrySupported(billingConfig.countryCode)) {
                fail(PurchaseError.CountryNotSupported, "COUNTRY_NOT_SUPPORTED")
                return
            }

            runQueryAndLaunch(activityRef, productId, isChangeOffer)
        } catch (throwable: Throwable) {
            val diagnostic = diagnosticUnlessInterrupted(throwable) { cause ->
                Log.e(TAG, "Unexpected pipeline failure", cause)
                PurchaseFailureDiagnostics.unexpectedFailure(cause)
            }
            fail(PurchaseError.GenericBilling, diagnostic)
        }
    }

    /**
     * Builds the failure diagnostic with [diagnosticOf] while the coroutine is active;
     * otherwise reports the pipeline as interrupted.
     */
    private suspend fun diagnosticUnlessInterrupted(
        cause: Throwable,
        diagnosticOf: (Throwable) -> PurchaseFailureDiagnostic,
    ): PurchaseFailureDiagnostic {
        // The coroutine is inactive after cleanup or cancellation of the scope. The throwable is
        // then a consequence of cancellation, not a billing error.
        if (coroutineContext.isActive) {
            return diagnosticOf(cause)
        }
        Log.w(TAG, "Pipeline interrupted before a terminal outcome", cause)
        return PurchaseFailureDiagnostic(code = "PURCHASE_INTERRUPTED")
    }

    /**
     * Dispatches the Google-Play purchase launch onto two independent branches.
     *
     * - [isChangeOffer] == `false`: standard purchase — query by `productId`, launch with `oldToken = null`.
     * - [isChangeOffer] == `true`: promo — resolve active token, query by `productId`, launch with
     *   `oldToken` = active token and `offerToken` resolved from `productDetails`.
     */
    private suspend fun runQueryAndLaunch(
        activityRef: WeakReference<Activity>,
        productId: String,
        isChangeOffer: Boolean,
    ) {
        if (!isChangeOffer) {
            runStandardQueryAndLaunch(activityRef, productId)
        } else {
            runPromoQueryAndLaunch(activityRef, productId)
        }
    }

    // ── standard path ─────────────────────────────────────────────────────

    private suspend fun runStandardQueryAndLaunch(
        activityRef: WeakReference<Activity>,
        productId: String,
    ) {
        val (queryResult, products) = billingClient.queryProductDetails(productId)
        if (queryResult.responseCode != BillingClient.BillingResponseCode.OK) {
            fail(
                PurchaseError.ProductUnavailable,
                PurchaseFailureDiagnostics.fromBillingResult(queryResult),
            )
            return
        }

        // The query can return several entries. Only the one whose id equals the requested
        // productId is used.
        val productDetails = products.firstOrNull { it.productId == productId }
        if (productDetails == null) {
            fail(PurchaseError.ProductUnavailable, "PRODUCT_NOT_FOUND")
            return
        }

        // The first offer in the order Play returns is taken. Any later offers are ignored.
        val offerToken = productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.offerToken
        if (offerToken.isNullOrEmpty()) {
            fail(PurchaseError.OfferUnavailable, "OFFER_UNAVAILABLE")
            return
        }

        // OK here only means the sheet was shown. The purchase result arrives later through
        // purchasesUpdated.
        val launchResult = launchBillingFlowOrActivityGone(activityRef, productDetails, offerToken)
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            fail(
                errorMapper.mapLaunchBillingFlowError(launchResult.responseCode),
                PurchaseFailureDiagnostics.fromBillingResult(launchResult),
            )
            return
        }

        awaitPurchasesUpdated(productId, isChangeOffer = false)
    }

    // ── promo path ────────────────────────────────────────────────────────

    /**
     * Executes the offering-update pipeline:
     * queryActiveSubscriptions → resolve old token → queryProductDetails → launchBillingFlow
     * with `oldPurchaseToken`. A single old token is sent.
     */
    private suspend fun runPromoQueryAndLaunch(
        activityRef: WeakReference<Activity>,
        productId: String,
    ) {
        // Null means the helper has already called fail, so no further event is needed here.
        val step = resolvePromoLaunchInputs(productId) ?: return
        Log.d(TAG, "Promo flow — step 3: launchBillingFlow with oldPurchaseToken")
        val launchResult = launchBillingFlowOrActivityGone(
            activityRef,
            step.productDetails,
            step.offerToken,
            step.oldPurchaseToken,
        )
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Promo flow — launchBillingFlow failed code=${launchResult.responseCode}")
            fail(
                errorMapper.mapLaunchBillingFlowError(launchResult.responseCode),
                PurchaseFailureDiagnostics.fromBillingResult(launchResult),
            )
            return
        }

        awaitPurchasesUpdated(productId, isChangeOffer = true)
    }

    /**
     * Resolves the promo-path launch inputs (steps 1–2). Returns `null` on any
     * failure after unlocking UI and emitting the terminal event: the caller
     * then short-circuits via its own `?:`.
     *
     * Steps, in order:
     *   1. [resolveOldPurchaseToken] — read active subscription token.
     *   2. `queryProductDetails` — validated by [resolvePromoProductDetails].
     *   3. `offerToken` — when null/empty, fail with
     *      [PurchaseErrorMapper.mapUpsellingOfferUnavailable] and `OFFER_UNAVAILABLE`.
     *
     * On success the inputs bundle is returned; the caller is responsible for
     * launchBillingFlow + awaitPurchasesUpdated.
     */
    private suspend fun resolvePromoLaunchInputs(productId: String): PromoLaunchInputs? {
        Log.d(TAG, "Promo flow — step 1: resolve oldPurchaseToken")
        // A failure here has already emitted PurchaseFailed inside resolveOldPurchaseToken.
        val oldPurchaseToken = resolveOldPurchaseToken().getOrNull() ?: return null

        Log.d(TAG, "Promo flow — step 2: queryProductDetails($productId)")
        val (queryResult, products) = billingClient.queryProductDetails(productId)
        val productDetails =
            resolvePromoProductDetails(productId, queryResult, products) ?: return null

        val offerToken = productDetails.subscriptionOfferDetails
            ?.firstOrNull()
            ?.offerToken
        if (offerToken.isNullOrEmpty()) {
            Log.w(TAG, "Promo flow — [U-7-OFFER] offerToken missing for productId=$productId")
            fail(
                errorMapper.mapUpsellingOfferUnavailable(),
                "OFFER_UNAVAILABLE",
            )
            return null
        }
        return PromoLaunchInputs(productDetails, offerToken, oldPurchaseToken)
    }

    /**
     * Validates the product-details query of the promo flow. Returns the
     * matching [ProductDetails] entry, or `null` after terminating the pipeline
     * with [PurchaseErrorMapper.mapUpsellingQueryError] when:
     *   - BillingResult code != OK
     *   - no entry matches `productId`
     */
    private fun resolvePromoProductDetails(
        productId: String,
        queryResult: BillingResult,
        products: List<ProductDetails>,
    ): ProductDetails? {
        if (queryResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Promo flow — [18-7] queryProductDetails failed code=${queryResult.responseCode}")
            fail(errorMapper.mapUpsellingQueryError(), PurchaseFailureDiagnostics.fromBillingResult(queryResult))
            return null
        }

        val productDetails = products.firstOrNull { it.productId == productId }
        if (productDetails == null) {
            Log.w(TAG, "Promo flow — [18-7] productDetails missing for productId=$productId")
            fail(errorMapper.mapUpsellingQueryError(), "PRODUCT_NOT_FOUND")
            return null
        }

        return productDetails
    }

    /**
     * Resolves the active subscription's purchase token for the promo flow.
     *
     * - Non-OK BillingResult → fails with [PurchaseErrorMapper.mapNoActiveSubscription]
     *   and returns `Result.failure`.
     * - Empty purchases list → same terminal contract.
     * - Otherwise the first purchase token is returned.
     */
    private suspend fun resolveOldPurchaseToken(): Result<String> {
        val (queryResult, purchases) = billingClient.queryActiveSubscriptions()
        if (queryResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.w(TAG, "Promo flow — [I-18-7] queryActiveSubscriptions failed code=${queryResult.responseCode}")
            fail(errorMapper.mapNoActiveSubscription(), PurchaseFailureDiagnostics.fromBillingResult(queryResult))
            return Result.failure(IllegalStateException("queryActiveSubscriptions non-OK"))
        }

        // The first active subscription is the one replaced. With several active subscriptions,
        // the others are not considered.
        val oldPurchase = purchases.firstOrNull()
        if (oldPurchase == null) {
            Log.w(TAG, "Promo flow — [I-18-7] no active subscription found")
            fail(errorMapper.mapNoActiveSubscription(), "NO_ACTIVE_SUBSCRIPTION")
            return Result.failure(IllegalStateException("No active subscription"))
        }

        return Result.success(oldPurchase.purchaseToken)
    }

    /**
     * Bundle of values resolved by [resolvePromoLaunchInputs]: the matching
     * [ProductDetails], the `offerToken`, and the active `oldPurchaseToken`.
     */
    private data class PromoLaunchInputs(
        val productDetails: ProductDetails,
        val offerToken: String,
        val oldPurchaseToken: String,
    )

    /**
     * Reads [activityRef] once and launches the billing flow on it.
     *
     * - Activity non-null → forwards to [BillingClientWrapper.launchBillingFlow].
     * - Activity null → returns a synthetic `BillingResult(DEVELOPER_ERROR)`; the
     *   `responseCode != OK` branch in [runStandardQueryAndLaunch] /
     *   [runPromoQueryAndLaunch] then fails the pipeline, which unlocks the UI.
     */
    private fun launchBillingFlowOrActivityGone(
        activityRef: WeakReference<Activity>,
        productDetails: ProductDetails,
        offerToken: String,
        oldPurchaseToken: String? = null,
    ): BillingResult {
        val activity = activityRef.get()
        return if (activity == null) {
            Log.w(TAG, "Host activity collected before launchBillingFlow — aborting")
            BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR)
                .setDebugMessage("Host activity no longer available")
                .build()
        } else {
            billingClient.launchBillingFlow(activity, productDetails, offerToken, oldPurchaseToken)
        }
    }

    /**
     * Waits for `onPurchasesUpdated` (skipping uncorrelated updates), maps the
     * BillingResult to a typed outcome, and dispatches to the success / cancel / error path.
     *
     * Both the standard and the promo flows funnel through this helper.
     */
    private suspend fun awaitPurchasesUpdated(productId: String, isChangeOffer: Boolean) {
        // Timeout of 900 000 ms for the user to complete the purchase.
        val updated = withTimeoutOrNull(900_000L) {
            // Skip OK updates carrying no confirmable purchase for this pipeline.
            billingClient.purchasesUpdated.first { purchasesUpdated ->
                !purchasesUpdated.isUncorrelated(productId, isChangeOffer)
            }
        }

        if (updated == null) {
            Log.w(TAG, "onPurchasesUpdated timed out after 900000ms")
            // After the timeout nobody awaits purchasesUpdated, so a purchase completed later is
            // not confirmed by this pipeline.
            fail(PurchaseError.GenericBilling, "TIMEOUT")
            return
        }

        when (updated.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val purchases = updated.purchases
                if (purchases.isNullOrEmpty()) {
                    fail(PurchaseError.ProductUnavailable, "NO_PURCHASE_RETURNED")
                    return
                }
                handlePurchases(purchases, productId, isChangeOffer)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Cancel — reset state, no error
                Log.d(TAG, "User cancelled purchase")
                // Cancelling is not an error: it emits PurchaseCancelled instead of
                // PurchaseFailed.
                stateFlow.value = PurchaseState(isPurchaseInProgress = false)
                emit(PurchaseEvent.PurchaseCancelled)
            }
            else -> {
                // The mapper may return null for codes it does not cover. GenericBilling is used
                // then.
                val err = errorMapper.mapPurchasesUpdatedError(updated.responseCode)
                fail(err ?: PurchaseError.GenericBilling, PurchaseFailureDiagnostics.fromPurchasesUpdated(updated))
            }
        }
    }

    private suspend fun handlePurchases(
        purchases: List<Purchase>,
        productId: String,
        isChangeOffer: Boolean,
    ) {
        // The update may carry no purchased entry for the requested product.
        val purchase = findConfirmablePurchase(purchases, productId, isChangeOffer)
        if (purchase == null) {
            Log.w(TAG, "onPurchasesUpdated carried no confirmable purchase for the pipeline")
            fail(PurchaseError.ProductUnavailable, "NO_PURCHASE_RETURNED")
            return
        }

        // The auth state is read once here. Both the server call and the success outcome use this
        // snapshot even if the user logs in or out meanwhile.
        val authState = authStateHolder.authState.value
        val guid = deviceIdProvider.getDeviceId()
        // An authenticated user is identified by userId, an anonymous one by the device id. The
        // device id is sent as guid in both cases.
        val customerId = when (authState) {
            is AuthState.Authenticated -> authState.session.userId
            AuthState.Anonymous -> guid
        }

        val receiptId = purchase.generateReceiptId()

        // "true" for a change offer, null for a standard purchase.
        val changeOffer = if (isChangeOffer) "true" else null

        // Server confirm first; acknowledge and refresh follow on success.
        val serverResult = inAppApi.extendSubscription(
            customerId,
            guid,
            receiptId,
            "google",
            productId,
            changeOffer,
        )

        // Acknowledge runs only after the server accepts the receipt. On server failure the
        // purchase is left unacknowledged.
        serverResult.fold(
            onSuccess = {
                confirmAndComplete(purchase, authState)
            },
            onFailure = { e ->
                Log.e(TAG, "extendSubscription failed", e)
                val error = errorMapper.mapServerConfirmError(e)
                val diagnostic = diagnosticUnlessInterrupted(e, PurchaseFailureDiagnostics::unexpectedFailure)
                fail(error, diagnostic)
            },
        )
    }

    private fun findConfirmablePurchase(
        purchases: List<Purchase>?,
        productId: String,
        isChangeOffer: Boolean,
    ): Purchase? {
        // Only PURCHASED entries count, so PENDING ones are never confirmed. In change-offer mode
        // the product id is not checked and the first purchased entry is taken.
        val confirmablePurchases = purchases.orEmpty()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        return if (isChangeOffer) {
            confirmablePurchases.firstOrNull()
        } else {
            confirmablePurchases.firstOrNull { productId in it.products }
        }
    }

    /**
     * Detects an OK update with a non-empty purchase list that carries no purchase
     * this pipeline can confirm. The correlation itself is reused from
     * [findConfirmablePurchase].
     */
    private fun PurchasesUpdated.isUncorrelated(productId: String, isChangeOffer: Boolean): Boolean {
        // Example: an OK update holding only a PENDING purchase of productId is uncorrelated and
        // skipped. An OK update with an empty list is not, and it ends the wait.
        return responseCode == BillingClient.BillingResponseCode.OK &&
            !purchases.isNullOrEmpty() &&
            findConfirmablePurchase(purchases, productId, isChangeOffer) == null
    }

    private suspend fun confirmAndComplete(
        purchase: Purchase,
        authState: AuthState,
    ) {
        // The server has already confirmed the purchase: a thrown or non-OK
        // acknowledge is logged and the success path continues.
        val ackResult = runCatching { billingClient.acknowledgePurchase(purchase.purchaseToken) }
            .onFailure { acknowledgeFailure ->
                Log.w(TAG, "acknowledgePurchase threw — proceeding with success", acknowledgeFailure)
            }.getOrNull()
        if (ackResult != null &&
            ackResult.responseCode != BillingClient.BillingResponseCode.OK
        ) {
            Log.w(TAG, "acknowledgePurchase returned ${ackResult.responseCode} — showing success anyway")
        }

        // The refresh runs before the state reset and the success event. Collectors therefore see
        // updated subscription data, after at most 30 s of extra wait.
        refreshSubscriptionBestEffort(authState)

        stateFlow.value = PurchaseState(isPurchaseInProgress = false)
        // The outcome follows the auth snapshot taken before the server call, not the current auth
        // state.
        val outcome = if (authState is AuthState.Anonymous) {
            PurchaseOutcome.SuccessAnonymous
        } else {
            PurchaseOutcome.SuccessRegistered
        }
        // Write outcome to the holder BEFORE emitting the event.
        outcomeHolder.set(outcome)
        emit(
            PurchaseEvent.PurchaseSucceeded(
                isAnonymous = authState is AuthState.Anonymous,
                productId = currentProductId,
                orderId = resolveOrderId(purchase),
            ),
        )
    }

    /**
     * Reads the order id of [purchase]; a throw or blank value yields `null`, so
     * cor.numero_ordine is omitted from the success payload.
     */
    private fun resolveOrderId(purchase: Purchase): String? =
        runCatching { purchase.orderId?.takeUnless { it.isBlank() } }
            .onFailure { orderIdReadFailure ->
                Log.w(TAG, "orderId read failed — omitting cor.numero_ordine", orderIdReadFailure)
            }.getOrNull()

    /**
     * Best-effort entitlement refresh after the server-confirmed success.
     *
     * Capped at 30 s by `withTimeoutOrNull`; throws, timeouts and failed results are
     * only logged, so the success callback fires regardless of outcome.
     */
    private suspend fun refreshSubscriptionBestEffort(authState: AuthState) {
        val guid = deviceIdProvider.getDeviceId()
        val customerId = when (authState) {
            is AuthState.Authenticated -> authState.session.userId
            AuthState.Anonymous -> guid
        }
        // cif is the session id for an authenticated user and null for an anonymous one.
        val cif = (authState as? AuthState.Authenticated)?.session?.sessionId
        val result = runCatching {
            withTimeoutOrNull(30_000L) {
                subscriptionRepository.refreshSubscription(
                    customerId,
                    cif,
                    guid,
                    null,
                )
            }
        }.onFailure { refreshFailure ->
            Log.e(TAG, "refreshSubscription threw — proceeding with success", refreshFailure)
        }.getOrNull()
        // A null result covers both a timeout and a throw already logged above.
        when {
            result == null ->
                Log.w(TAG, "refreshSubscription timed out after 30000ms")
            result.isFailure ->
                Log.w(TAG, "refreshSubscription failed", result.exceptionOrNull())
        }
    }

    private fun fail(error: PurchaseError, appDefinedCode: String) {
        fail(error, PurchaseFailureDiagnostic(code = appDefinedCode))
    }

    /**
     * The in-progress flag is cleared before the event is emitted, so a collector reacting to the
     * failure can call start again at once.
     */
    private fun fail(error: PurchaseError, diagnostic: PurchaseFailureDiagnostic) {
        stateFlow.value = PurchaseState(isPurchaseInProgress = false)
        emit(PurchaseEvent.PurchaseFailed(error, diagnostic, currentProductId))
    }

    private fun emit(event: PurchaseEvent) {
        // tryEmit does not suspend, so fail and emit work from non-suspending helpers and from an
        // already cancelled coroutine.
        if (!eventsFlow.tryEmit(event)) {
            Log.w(TAG, "Dropped purchase event: $event")
        }
    }

    private companion object {
        const val TAG = "PurchaseOrchestrator"
    }
}
