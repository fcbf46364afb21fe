/*
 * Wraps the shared in-app subscription client so the app can refresh, confirm and restore
 * subscriptions and manage the user's logged-in devices. Most methods read identifiers from
 * SessionData, forward them to InApp.client() and relay its success and failure callbacks.
 * checkSubscriptions is the central path: on success it saves the device limits, order line and
 * active ids into SessionData, then either checks the app credit flag in a coroutine or reports a
 * pending purchase to analytics, then stores the whole Subscriptions object and calls onFinished.
 * confirmPurchaseInApp chains into checkSubscriptions once the receipt is accepted, so stored
 * state is refreshed before the caller's callback runs. A single instance is reached through
 * get().
 */
package it.rcs.corriere.platform.manager

import android.content.Context
import android.util.Log
import com.android.billingclient.api.Purchase
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.domain.GetUserCreditInfoUseCase
import it.rcs.corriere.utils.encodeBase64
import it.rcs.corriere.utils.piano.CorrierePaywall
import it.rcs.libraries.inapp.InApp
import it.rcs.libraries.inapp.entities.devices.devicemanager.DMDevice
import it.rcs.libraries.inapp.entities.devices.devicemanager.DMDevices
import it.rcs.libraries.inapp.entities.error.InAppError
import it.rcs.libraries.inapp.entities.lemonde.ValidateError
import it.rcs.libraries.inapp.entities.lemonde.ValidateResponse
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions
import it.rcs.libraries.inapp.entities.swg.RestoreEntitlementsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class InAppManager {
    /**
     * Resolved lazily from Koin on first access, so Koin must be started before the credit-check
     * coroutine below runs.
     */
    val getUserCreditInfoUseCase: GetUserCreditInfoUseCase by KoinJavaComponent.inject(
        GetUserCreditInfoUseCase::class.java)

    /**
     * True only when configuration returns a list holding exactly this code; a null list counts as
     * unsupported. For example, with ["IT", "FR"], "FR" gives true and "fr" gives false, because
     * `in` compares strings exactly.
     */
    fun isBillingCountrySupported(ctx: Context, countryCode: String): Boolean {
        val suportedCountryCodes = Configuration.getSupportedCountryCode(ctx)
        return if (suportedCountryCodes != null) {
            countryCode in suportedCountryCodes
        } else {
            false
        }
    }

    /**
     * Reads catalog.appId from the object returned by checkSamsungDevice. It falls back to
     * INAPP_APP_ID when that object is null or when get() throws JSONException because a key is
     * missing.
     */
    private fun getInappAppId(ctx: Context): String {
        val obj = CorrierePaywall.checkSamsungDevice(ctx)
        if (obj != null) {
            try {
                return (obj.get("catalog") as JSONObject).get("appId").toString()
            } catch (e: JSONException) {
                Log.e(TAG, e.toString())
                return INAPP_APP_ID
            }
        }
        return INAPP_APP_ID
    }

    /**
     * Both the success and error callbacks end by calling onFinished, so a caller waiting on it is
     * released either way.
     */
    fun checkSubscriptions(ctx: Context, coroutineScope: CoroutineScope?, onFinished: () -> Unit) {
        InApp.client().checkSubscriptions(
            INAPP_APP_ID, //APP IDENTIFIER SU INAPP
            SessionData.getRunaId(ctx),
            SessionData.getSessionId(ctx),
            SessionData.getRcsLogin(ctx),
            SessionData.getAndroidId(ctx),
            null,
            { subscriptions, isValid ->
                SessionData.saveMaxAccesDevices(ctx, subscriptions.deviceAccessLimitForPriceType("FR"))
                // Like the line above, each per-price-type value saved here is read for the FR
                // price type.
                SessionData.saveMaxAccesDevicesExceeded(ctx, subscriptions.deviceAccessExceededLimitForPriceType("FR"))
                SessionData.setOrderLine(ctx, subscriptions.orderLine())
                SessionData.saveDeviceListPriceAccessLimit(ctx, subscriptions.deviceListPriceAccessLimit("FR"))
                SessionData.setActivePids(ctx, subscriptions.activePids())
                SessionData.saveDevicePromoAccessLimit(ctx, subscriptions.devicePromoPriceAccessLimit("FR"))

              ////// CHECK USER AMOUNT CREDITS IF USER IS APPCAR READER
                if(!SessionData.isAbbonati(ctx)){
                        // With a null scope the credit check is skipped. The launched job is not
                        // awaited, so onFinished can run before the credit flag is updated.
                        coroutineScope?.launch {
                            val userId = SessionData.getRunaId(ctx)

                            // Only a successful result updates the flag; on failure the previously
                            // stored value stays.
                            getUserCreditInfoUseCase.invoke(userId)
                                .onSuccess { userCreditInfo ->
                                    SessionData.setAppCarUserCreditReached(userCreditInfo.creditLimitReached)
                                }
                        }
                } else {
                    // For subscribers, a purchase saved earlier is reported once. After tracking
                    // it, the record is reset to empty ids and a zero date, which fails the check
                    // below on the next refresh.
                    val purchaseSubscriptionItem = SessionData.getPurchaseSubscription(ctx)
                    val productId = purchaseSubscriptionItem.productId
                    val orderId =  purchaseSubscriptionItem.orderId
                    val timestamp = purchaseSubscriptionItem.timestamp
                    val orderDate = purchaseSubscriptionItem.orderDate

                    // All three must be set; an empty product id, an empty order id or a zero
                    // order date means nothing is pending.
                    if (productId.isNotEmpty() && orderId.isNotEmpty() && orderDate != 0L) {
                        AnalyticsTracker.get().trackNewEventSubscriptionOk(ctx, productId, orderId, orderDate, timestamp)
                        SessionData.setPurchaseSubscription(ctx, "", "", 0)
                    }
                }
                ////// END CHECK CREDITS

                if (subscriptions.activeSubscriptionsItems.isEmpty()){
                    getInappAppId(ctx)
                    val subscriptionNumber = subscriptions.inactiveSubscriptionsItems.isEmpty()
                }
                // Runs after the individual fields above are saved, on every successful refresh.
                saveSubscriptionsInPreferences(ctx, subscriptions)

                onFinished()
            },
            { inAppError ->
                val msg: String = inAppError.errorMessage
                // The error path leaves SessionData untouched and only logs before finishing.
                Log.d(TAG, "checkSubscriptions not available, msg:$msg")
                onFinished()
            }
        )
    }

    /**
     * Produces a JSON string holding the Base64 of the purchase's original JSON and its signature,
     * built by string interpolation rather than JSONObject.
     */
    private fun generateReceiptID(purchase: Purchase): String {
        val encodedPurchase = purchase.originalJson.encodeBase64()
        val signature = purchase.signature
        return """{"receiptId": "$encodedPurchase", "signatureId": "$signature"}"""
    }

    fun confirmPurchaseInApp(ctx: Context,
                             purchases: List<Purchase>?,
                             changeOffer: Boolean = false,
                             partnerIDForChangeOffer: String? = null,
                             coroutineScope: CoroutineScope,
                             onSuccess: () -> Unit) {
        // A null or empty list does nothing and never calls onSuccess. Otherwise only the first
        // purchase and its first SKU are sent.
        if (purchases != null && purchases.isNotEmpty()) {
            Log.d(TAG,"extendSubscription runaId: ${SessionData.getRunaId(ctx)} udid: " +
                    "${SessionData.getAndroidId(ctx)} " +
                    "productId: ${purchases[0].skus[0]}")

            InApp.client().extendSubscription(
                SessionData.getRunaId(ctx),
                SessionData.getAndroidId(ctx),
                generateReceiptID(purchases[0]),
                "google",
                partnerIDForChangeOffer ?: purchases[0].skus[0],
                if(changeOffer) "true" else "false", //change offer
                onSuccess = {
                    checkSubscriptions(ctx, coroutineScope, onSuccess)
                },
                failure = { inAppError ->
                    val errorMessage: String = inAppError.errorMessage
                    val errorCode: Int = inAppError.errorCode
                    Log.d(TAG, "extendSubscription not available, msg: $errorMessage" + " code [" + errorCode + "]")
                }
            )
        }
    }

    fun restoreSwGEntitlements(ctx: Context,
                               swgEntitlements: String,
                               onComplete: () -> Unit,
                               onFailure: (InAppError) -> Unit) {
        // The runa id is sent as the jwtToken and the Android id as the sessionId.
        InApp.client().swgRestoreEntitlements(
            jwtToken = SessionData.getRunaId(ctx),
            sessionId = SessionData.getAndroidId(ctx),
            swgEntitlements,
            onSuccess = { onComplete() },
            onFailure = { onFailure(it) }
        )
    }

    /**
     * Replaces the stored Subscriptions; later reads in getOfferCategory and getActivePids come
     * from this copy.
     */
    private fun saveSubscriptionsInPreferences(ctx: Context, subs: Subscriptions) {
        SessionData.updateSubscriptions(subs, ctx)
    }

    /**
     * Pure pass-through; no SessionData values are read or written.
     */
    fun getDevicesByAppCategory(runaId: String,
                                rcsLogin: String,
                                appCategory: String,
                                offerCategory: String,
                                onComplete: (DMDevices) -> Unit,
                                onFailure: (InAppError) -> Unit) {
        InApp.client().getDevicesByAppCategory(
            runaId,
            rcsLogin,
            appCategory,
            offerCategory,
            onSuccess = { devices -> onComplete(devices) },
            onFailure = { onFailure(it) })
    }

    /**
     * The annotation declares JSONException for Java callers; the body only forwards the arguments
     * and callbacks.
     */
    @Throws(JSONException::class)
    fun deviceDisconnectAll(inAppId: String,
                            runaId: String,
                            sessionId: String,
                            rcsLogin: String,
                            appCategory: String,
                            onComplete: () -> Unit,
                            onFailure: (InAppError) -> Unit) {
        InApp.client().deviceDisconnectAll(
            inAppId,
            runaId,
            sessionId,
            rcsLogin,
            appCategory,
            onSuccess = { onComplete() },
            onFailure = { onFailure(it) }
        )
    }

    /**
     * Same forwarding shape as deviceDisconnectAll, but it targets the device ids passed in
     * devicesId and takes no session id.
     */
    @Throws(JSONException::class)
    fun deviceDisconnect(inAppId: String,
                         runaId: String,
                         rcsLogin: String,
                         devicesId: String,
                         onComplete: () -> Unit,
                         onFailure: (InAppError) -> Unit) {
        InApp.client().deviceDisconnect(
            inAppId,
            runaId,
            rcsLogin,
            devicesId,
            onSuccess = { onComplete() },
            onFailure = { onFailure(it) }
        )
    }

    /**
     * Forwards to the client unchanged; no SessionData values are read or written here.
     */
    fun deviceLogout(inAppId: String,
                     runaId: String,
                     sessionId: String,
                     rcsLogin: String,
                     appCategory: String,
                     onComplete: () -> Unit,
                     onFailure: (InAppError) -> Unit) {
        InApp.client().deviceLogout(
            inAppId,
            runaId,
            sessionId,
            rcsLogin,
            appCategory,
            onSuccess = { onComplete() },
            onFailure = { onFailure(it) })
    }

    /**
     * Hands the client's device straight to onComplete.
     */
    fun getMyDevice(userId: String,
                    onComplete: (DMDevice) -> Unit,
                    onFailure: (InAppError) -> Unit) {
        InApp.client().getMyDevice(
            userId,
            onSuccess = { device -> onComplete(device) },
            onFailure = { onFailure(it) }
        )
    }

    /**
     * Reads the access model category for the FR price type from the Subscriptions saved by
     * checkSubscriptions.
     */
    fun getOfferCategory(context: Context): String {
        return SessionData.getSubscriptions(context)?.accessModelCategoryForPriceType(FR)!!
    }

    /**
     * updateSession is passed through as dissociateOnlyWithAnotherDevice.
     */
    fun validateSession(userId: String,
                        categoryId: String,
                        sessionId: String,
                        jwtToken: String,
                        updateSession: Boolean,
                        onSuccess: (ValidateResponse) -> Unit,
                        onFailure: (ValidateError) -> Unit) {
        InApp.client().validateSession(
            userId,
            categoryId,
            sessionId,
            jwtToken,
            dissociateOnlyWithAnotherDevice = updateSession,
            onSuccess,
            onFailure
        )
    }

    /**
     * Gives an empty list when no subscriptions have been stored yet.
     */
    fun getActivePids(context: Context): List<String> {
        return SessionData.getSubscriptions(context)?.activePids() ?: emptyList()
    }

    companion object {

        const val TAG = "InAppManager"

        const val INAPP_APP_ID = "acorsera"
        const val FR = "FR"
        const val APP_CATEGORY = "CorrierePaywall"
        const val INAPP_PREMIUM_CATALOG = "CorriereAppNews_FogliaPremium"
        const val INAPP_CATALOG_TYPE = "CorriereAppNews"

        /**
         * Volatile makes an instance written by one thread visible to others for the unlocked
         * check in get().
         */
        @Volatile
        private var instance: InAppManager? = null

        /**
         * Double-checked locking: the first check skips the lock once an instance exists, and the
         * second, inside synchronized, makes two racing threads share one instance.
         */
        fun get(): InAppManager {
            return instance ?: synchronized(this) {
                instance ?: InAppManager().also { instance = it }
            }
        }
    }

}
