/*
 * Wraps the AppsFlyer SDK singleton. initialize registers the conversion listener and starts
 * tracking, and it is called before the other calls. setFCMToken forwards a push token for
 * uninstall measurement. The two track methods log named events with fixed parameter keys. get()
 * returns a lazily created shared instance. The conversion and attribution callbacks only write
 * each received key and value to Logcat.
 */
package it.rcs.corriere.data.analititycs

import android.app.Application
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib

class AppsFlyerTracker {

    /**
     * Passed to init in initialize; every callback only logs, so attribution data is not kept
     * anywhere in this class.
     */
    private val conversionDataListener = object : AppsFlyerConversionListener {
        override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
            // map is used only for its side effect of logging each entry; a null map logs nothing.
            data?.map {
                Log.i("AppsFlyer", "conversion_attribute:  ${it.key} = ${it.value}")
            }
        }

        override fun onConversionDataFail(error: String?) {
            Log.e("AppsFlyer", "error onAttributionFailure :  $error")
        }

        override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
            data?.map {
                Log.d("AppsFlyer", "onAppOpen_attribute: ${it.key} = ${it.value}")
            }
        }

        override fun onAttributionFailure(error: String?) {
            Log.e("AppsFlyer", "error onAttributionFailure :  $error")
        }
    }

    fun initialize(applicationContext: Application) {
        // init registers the key and listener, and start follows it, so the session begins with
        // the listener already attached.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY, conversionDataListener, applicationContext)
        AppsFlyerLib.getInstance().start(applicationContext)
    }

    fun setFCMToken(applicationContext: Application, fcmToken: String) {
        // Hands the FCM token to AppsFlyer so it can detect uninstalls through silent pushes.
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, fcmToken);
    }

    fun trackEventRegisterOk(
        applicationContext: Application,
        registrationMethod: String
    ) {
        // The method string goes out unchanged, so passing "email" sends af_registration_method =
        // email.
        AppsFlyerLib.getInstance().logEvent(
            applicationContext,
            "af_complete_registration",
            mapOf(
                "af_registration_method" to registrationMethod
            )
        )
    }

    fun trackPurchase(
        applicationContext: Application,
        appsFlyerPurchaseTrackingData: AppsFlyerPurchaseTrackingData
    ) {
        // All four values are sent as strings, including revenue, so a price such as "4.99" keeps
        // the caller's exact formatting.
        AppsFlyerLib.getInstance().logEvent(
            applicationContext,
            "af_purchase",
            mapOf(
                "af_revenue" to appsFlyerPurchaseTrackingData.productRevenue,
                "af_currency" to appsFlyerPurchaseTrackingData.productCurrency,
                "af_content_type" to appsFlyerPurchaseTrackingData.productContentType,
                "af_content_id" to appsFlyerPurchaseTrackingData.productContentId
            )
        )
    }

    /**
     * Plain carrier for trackPurchase; each field fills exactly one af_ event parameter.
     */
    data class AppsFlyerPurchaseTrackingData(
        val productRevenue: String,
        val productCurrency: String,
        val productContentType: String,
        val productContentId: String,
    )

    companion object {

        const val AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"

        @Volatile
        private var instance: AppsFlyerTracker? = null

        fun get(): AppsFlyerTracker {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both saw null from each building one;
            // @Volatile makes the assignment visible to other threads.
            return instance ?: synchronized(this) {
                instance ?: AppsFlyerTracker().also {
                    instance = it
                }
            }
        }
    }

}
