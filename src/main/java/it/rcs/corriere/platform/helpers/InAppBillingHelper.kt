/*
 * Connects a Google Play BillingClient for a subscription catalog screen, loads the catalog
 * through PaywallManager, launches new subscriptions or plan changes, and confirms and
 * acknowledges the purchases Play reports back. initializeView must run first: it creates the
 * client and the setup listener whose status flags purchaseProduct checks later, and
 * onViewDestroyed ends that connection. purchaseProduct stores the requested partner id, the
 * AppsFlyer tracking data and the upselling flag in fields that onPurchasesUpdated reads when Play
 * delivers the result. All feedback goes through the AbbonatiContract.View, which refreshBaseView
 * can replace.
 */
package it.rcs.corriere.platform.helpers

import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.analititycs.AppsFlyerTracker
import it.rcs.corriere.platform.manager.BlueshiftTrackingManager
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.platform.manager.PaywallManager
import it.rcs.corriere.utils.piano.CorrierePaywall
import it.rcs.corriere.utils.showAlert
import it.rcs.corriere.views.abbonati.contract.AbbonatiContract
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/**
 * Registers itself as the BillingClient listener in initBillingClient, so Play delivers purchase
 * results to onPurchasesUpdated. The view is a var so refreshBaseView can swap it without
 * recreating the client.
 */
class InAppBillingHelper(private var view: AbbonatiContract.View) : PurchasesUpdatedListener
{
    private val TAG = "InAppBillingHelper"
    private var mBillingClient: BillingClient? = null
    // Set by purchaseProduct and read only after a purchase has been acknowledged, to report it to
    // AppsFlyer.
    private var pendingPurchaseTrackingData: AppsFlyerTracker.AppsFlyerPurchaseTrackingData? = null
    // True only while a plan-change flow is pending. It lets onPurchasesUpdated confirm a token
    // equal to the last one sent. It is reset when the launch fails, when confirmation completes,
    // or when Play returns a non-empty debug message.
    private var isUpselling = false
    // Must be changed through setIsTrackingEnabled before initializeView for open tracking to be
    // skipped.
    private var trackingEnabled = true
    // Product id of the last purchaseProduct call, passed to confirmPurchaseInApp. Restores pass
    // null instead.
    private var partnerIdAndroidRequested: String? = null
    // Stays false until onBillingSetupFinished reports OK. A disconnect sets it back to false, and
    // while it is false the sku-details callback shows mBillingSetupStatusMessage instead of
    // launching a purchase.
    private var mBillingSetupStatus = false
    // Null after a successful setup; otherwise holds the localized reason shown to the user on a
    // later purchase attempt.
    private var mBillingSetupStatusMessage: String? = null

    //Lifecycle
    fun initializeView(){
        // When there is no activity, no client is created, and every later mBillingClient?. call
        // quietly does nothing.
        initBillingClient()

        if(trackingEnabled) {
            trackOpen()
        }
    }
    fun onViewDestroyed(){
        closeBillingClient()
    }
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){

    }

    //Open tracking
    fun trackOpen(){

        // Skipped without an activity because logFirebaseEvent dereferences it with !!.
        if(view.mActivity != null) {
            logFirebaseEvent("visualizza_catalogo")
            AnalyticsTracker.get().trackEventAbbonati(view.mActivity!!)
        }
    }
    fun setIsTrackingEnabled(value: Boolean){
        trackingEnabled = value
    }

    fun refreshBaseView(baseView: AbbonatiContract.View){
        view = baseView
    }

    //Firebase events
    private fun logFirebaseEvent(name: String) {
        // Callers must make sure an activity exists, or this throws.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(view.mActivity!!)
        firebaseAnalytics.logEvent(name, null)
    }

    //Billing
    private fun launchBillingFlow(skuDetail: SkuDetails, flowParams: BillingFlowParams?) {
        // Stays null when the client or the flow params are missing, which sends the code into the
        // error branch below.
        var billingResult: BillingResult? = null

        if(view.mActivity != null) {
            AnalyticsTracker.get()
                .trackEventAbbonatiClickPurchase(view.mActivity!!, skuDetail.title, skuDetail.sku)
            if (mBillingClient != null && flowParams != null) {
                billingResult = mBillingClient!!.launchBillingFlow(view.mActivity!!, flowParams)
            }
            if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                Log.d(TAG, "LaunchBillingFlow responseCode OK")
            } else {
                Log.d(TAG, "LaunchBillingFlow responseCode ERROR")
                // Clearing the flag stops a failed plan-change launch from later letting an
                // ordinary purchase skip the duplicate-token check.
                isUpselling = false
            }
        }
    }
    // The connection is asynchronous. The status fields are filled only when
    // onBillingSetupFinished fires, so a purchaseProduct call made before then finds
    // mBillingSetupStatus false and reports mBillingSetupStatusMessage, which is null until setup
    // has reported a failure.
    private fun initBillingClient() {

        if(view.mActivity != null) {

            mBillingClient =
                BillingClient.newBuilder(view.mActivity!!).
                enablePendingPurchases().
                setListener(this).build()

            mBillingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            Log.d(TAG, "BillingClient setup finish responseCode OK")
                            mBillingSetupStatus = true
                            mBillingSetupStatusMessage = null
                        }
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                            Log.d(TAG, "BillingClient setup finish responseCode ERROR")
                            mBillingSetupStatus = false
                            mBillingSetupStatusMessage =
                                view.mActivity?.getString(R.string.billing_unavailable)
                        }
                        else -> {
                            Log.d(TAG, "BillingClient setup finish responseCode ERROR")
                            mBillingSetupStatus = false
                            mBillingSetupStatusMessage =
                                view.mActivity?.getString(R.string.billing_generic_error)
                        }
                    }
                }

                // After a disconnect, purchase attempts show the disconnected message until
                // initBillingClient runs again.
                override fun onBillingServiceDisconnected() {
                    Log.d(TAG, "BillingClient disconnected")
                    mBillingSetupStatus = false
                    mBillingSetupStatusMessage =
                        view.mActivity?.getString(R.string.billing_account_disconnected)
                }
            })
        }
    }
    private fun closeBillingClient(){
        mBillingClient?.endConnection()
    }

    // Runs a chain of async steps: fetch the billing config, check the country, query the sku
    // details, then for a plan change query the owned subscriptions, and finally launch the flow.
    // With isUpOrDown_grade left false, a new subscription is bought.
    fun purchaseProduct(offerId:String, partnerIdAndroid:String, offerName:String, offerDesc:String, offerPrice:String, isUpOrDown_grade:Boolean = false) {

        //Check billing country code
        mBillingClient?.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()){ _: BillingResult, config: BillingConfig? ->
            if(config != null && InAppManager.get().isBillingCountrySupported(view.mActivity!!.applicationContext, config.countryCode)){

                logFirebaseEvent("acquista_catalogo")

                // Stored before the query so that onPurchasesUpdated, called later by Play, can
                // send it with the confirmation.
                partnerIdAndroidRequested = partnerIdAndroid

                // The currency is fixed to EUR, and the price is the caller's display string.
                pendingPurchaseTrackingData = AppsFlyerTracker.AppsFlyerPurchaseTrackingData(offerPrice,
                    "EUR", offerDesc, offerId)

                // Only one sku is requested, so skuDetails[0] is that product when Play finds it.
                val skuList: MutableList<String> = ArrayList()
                skuList.add(partnerIdAndroid)

                val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
                    .setType(BillingClient.SkuType.SUBS).build()

                if (mBillingClient != null) {
                    mBillingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetails ->
                        if (mBillingSetupStatus) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetails != null && skuDetails.isNotEmpty()) {
                                Log.d(TAG, "QuerySkuDetailsAsync responseCode OK")

                                val builder = BillingFlowParams.newBuilder()
                                builder.setSkuDetails(skuDetails[0])

                                // A plan change needs the token of an owned subscription; that
                                // lookup is nested so the flow launches only once the token is
                                // known.
                                if (isUpOrDown_grade) {
                                    mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->

                                        if (purchases.isNotEmpty()) {

                                            Log.d(TAG, "queryPurchasesAsync responseCode OK")

                                            // The first owned subscription is taken as the one
                                            // being replaced. DEFERRED means the new plan takes
                                            // effect when the current one renews.
                                            val oldSubscriptionToken = purchases[0].purchaseToken

                                            builder.setSkuDetails(skuDetails[0])
                                                .setSubscriptionUpdateParams(
                                                    BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                        .setOldPurchaseToken(oldSubscriptionToken)
                                                        .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED)
                                                        .build()
                                                )

                                            // Set before the launch so onPurchasesUpdated confirms
                                            // the result even if its token matches the last one
                                            // sent.
                                            isUpselling = true

                                            launchBillingFlow(
                                                skuDetail = skuDetails[0],
                                                flowParams = builder.build()
                                            )
                                        } else {
                                            // Posted to the UI thread because this Play callback
                                            // may arrive off the main thread.
                                            view.mActivity?.runOnUiThread {
                                                view.onBillingGenericError("Non hai acquisti su store")
                                            }
                                        }
                                    }
                                } else {
                                    launchBillingFlow(
                                        skuDetail = skuDetails[0],
                                        flowParams = builder.build()
                                    )
                                }

                            } else {
                                view.onProductNotAvailable()
                                Log.d(TAG, "QuerySkuDetailsAsync: Product not available")
                            }
                        } else {
                            if (mBillingSetupStatusMessage != null) {
                                view.onBillingGenericError(mBillingSetupStatusMessage!!)
                            }
                            Log.d(TAG, "Generic Error")
                        }
                    }
                }
            }
            else{
                // The alert language follows the device's default locale, not the billing country.
                // For example, the locale it_IT gives the Italian text and en_US the English one.
                if(Locale.getDefault().country == "IT"){
                    view.mActivity?.runOnUiThread{
                        view.mActivity?.showAlert(
                            null,
                            view.mActivity!!.getString(R.string.google_country_code_not_supported_it),
                            "OK"
                        )
                    }
                }
                else{
                    view.mActivity?.runOnUiThread {
                        view.mActivity?.showAlert(
                            null,
                            view.mActivity!!.getString(R.string.google_country_code_not_supported_en),
                            "OK"
                        )
                    }
                }
            }
        }
    }

    // Loading is shown first and cleared in both the success and the error callbacks. The Samsung
    // config, when present, can override the app id and the catalog type before getVetrina is
    // called.
    fun loadCatalog(extraPianoParam: String, catalogType:String, forcePodcastView: Boolean, fromNotification: Boolean, isUpsellingCatalog: Boolean){

        var finalCatalogType = catalogType

        view.setLoading(true)

        if(view.mActivity != null) {
            val subscriptionSamsungCatalog = CorrierePaywall.checkSamsungDevice(view.mActivity!!)

            // This default app id is used unless the Samsung config provides one.
            var appIdGetVetrina = "acorsera"

            if (subscriptionSamsungCatalog != null) {
                try {
                    // JSONObject.get throws on a missing key. If "appId" is read but the
                    // catalog-type key is missing, the new appId is kept together with the
                    // caller's catalogType.
                    val catalog = subscriptionSamsungCatalog["catalog"] as JSONObject
                    appIdGetVetrina = catalog["appId"].toString()

                    // From a notification the caller's type is kept. Otherwise
                    // "CorriereAppNews_FogliaPremium" maps to postwallCatalogType and every other
                    // type maps to standardCatalogType.
                    if (!fromNotification) {
                        finalCatalogType =
                            if (catalogType == "CorriereAppNews_FogliaPremium") catalog["postwallCatalogType"].toString()
                            else catalog["standardCatalogType"].toString()
                    }
                } catch (e: JSONException) {
                    Log.e(TAG, e.toString())
                }
            }

            val runaId = SessionData.getRunaId(view.mActivity!!)
            val sessionId = SessionData.getSessionId(view.mActivity!!)

            val paywallManager = PaywallManager.getInstance().client(view.mActivity!!)
            paywallManager.getVetrina(
                view.mActivity!!,
                runaId,
                sessionId,
                appIdGetVetrina,
                finalCatalogType,
                extraPianoParam,
                forcePodcastView,
                isUpsellingCatalog,
                { bannerView, event ->
                    view.setLoading(false)
                    view.onCatalogChange(bannerView, event)

                    //Blueshift tracking
                    BlueshiftTrackingManager.trackEventVetrinaOpen(view.mActivity!!)
                },
                { error ->
                    Log.d(
                        TAG,
                        "launchVetrina error message: ${error?.errorMessage} [${error?.errorCode}]"
                    )

                    view.setLoading(false)
                    // A null error or a null message shows an empty string.
                    view.showErrorMessage(error?.errorMessage ?: "")
                })
        }
    }

    // Delegates to InAppManager, bound to the activity's lifecycleScope, and only logs completion.
    fun checkSubscriptions(){
        if(view.mActivity != null) {
            InAppManager.get().checkSubscriptions(view.mActivity!!, view.mActivity!!.lifecycleScope) {
                Log.d(TAG, "checkSubscriptions completed")
            }
        }
    }

    // Only the first purchase in the list is confirmed and acknowledged, even when Play reports
    // several.
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (!purchases.isNullOrEmpty()) {

                val currentSessionActivePurchase = purchases[0].purchaseToken

                if(view.mActivity != null) {
                    Log.d(
                        TAG,
                        "extendSubscription check with token: $currentSessionActivePurchase (upselling: $isUpselling)")
                    // Duplicate guard. If the stored token is "abc", a callback carrying "abc" is
                    // skipped unless isUpselling is true, while "xyz" is confirmed and stored.
                    val lastSessionActivePurchase = SessionData.getLastTokenSended(view.mActivity!!)
                    if ((currentSessionActivePurchase == lastSessionActivePurchase) && !isUpselling) {
                        Log.d(
                            TAG,
                            "extendSubscription check failed with equal tokens"
                        )
                    } else {

                        // The token is saved before confirmation starts, so a repeated callback
                        // with the same token is skipped even while that confirmation is still
                        // running.
                        SessionData.setLastTokenSended(
                            view.mActivity!!,
                            currentSessionActivePurchase
                        )

                        //Extend subscription
                        InAppManager.get().confirmPurchaseInApp(view.mActivity!!, purchases, isUpselling, partnerIdAndroidRequested, view.mActivity!!.lifecycleScope) {

                            // This runs in the confirmation callback, so the flag stays set until
                            // the backend has answered.
                            isUpselling = false

                            Log.d(TAG, "confirmPurchaseInApp response")
                            view.showConfirmPurchasePopUp()

                            // Play acknowledgement comes only after the backend confirmation. An
                            // acknowledge call that does not return OK skips all of the tracking
                            // and the local subscription record below.
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchases[0].purchaseToken)
                                    .build()

                            mBillingClient?.acknowledgePurchase(acknowledgePurchaseParams) {
                                if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                    Log.d(TAG, "Purchase has been acknowledged")
                                    logFirebaseEvent("confermaAcquisto_catalogo")

                                    AnalyticsTracker.get().trackEventSubscriptionOk(
                                        view.mActivity!!,
                                        purchases[0].products.firstOrNull() ?: "",
                                        purchases[0].orderId ?: "",
                                        purchases[0].purchaseTime
                                    )

                                    SessionData.setPurchaseSubscription(
                                        activity = view.mActivity!!,
                                        sku = purchases[0].products.firstOrNull() ?: "",
                                        orderId = purchases[0].orderId ?: "",
                                        purchaseTime = purchases[0].purchaseTime
                                    )

                                    // The price and description from the purchaseProduct call are
                                    // reported only when that data exists.
                                    pendingPurchaseTrackingData?.also {
                                        AppsFlyerTracker.get().trackPurchase(view.mActivity!!.application, it)
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }

        // Runs for every result code. A non-empty debug message is shown to the user and ends any
        // plan change, even after an OK result.
        if(billingResult.debugMessage.isNotEmpty()){
            view.showErrorMessage(billingResult.debugMessage)
            isUpselling = false
        }

    }

    // Confirms the first owned subscription with no partner id and upselling off. Unlike
    // onPurchasesUpdated, the token is stored only after confirmation completes.
    fun restorePurchase(){
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases ->
            if(purchases.isNotEmpty()){
                val confirmPurchaseToken = purchases[0].purchaseToken
                if(view.mActivity != null) {
                    InAppManager.get().confirmPurchaseInApp(view.mActivity!!, purchases, false, null, view.mActivity!!.lifecycleScope) {
                        SessionData.setLastTokenSended(view.mActivity!!, confirmPurchaseToken)
                        view.mActivity?.runOnUiThread {
                            view.showConfirmRestorePurchase(R.string.abbonati_msg_confirm_restore_ok)
                        }
                    }
                }
            }
            else{
                // An empty purchase list shows the restore error. When there are purchases but no
                // activity, nothing is shown.
                view.mActivity?.runOnUiThread {
                    view.showConfirmRestorePurchase(R.string.abbonati_msg_confirm_restore_error)
                }
            }
        }
    }
}
