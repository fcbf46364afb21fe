/*
 * Wraps a Piano paywall client for the app and turns its callbacks into results that carry a
 * freshly inflated banner view. newInstance assembles the configuration. On the GMS variant it may
 * replace the in-app catalog appId and type with values from the device list matched by
 * checkSamsungDevice, and the constructor then builds the client from that configurator. Each
 * public call that takes onFailure first checks that the client exists and otherwise reports a
 * PaywallError with code -999. A banner is created only when the client hands back a template, and
 * only while a banner configurator is present.
 */
package it.rcs.corriere.utils.piano

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.SetResponseVariable
import io.piano.android.composer.model.events.ShowTemplate
import it.rcs.corriere.R
import it.rcs.corriere.utils.Utils
import it.rcs.corriere.utils.piano.banner.PaywallBannerConfigurator
import it.rcs.corriere.utils.piano.entities.PaywallError
import it.rcs.corriere.utils.piano.pianopaywall.PianoPaywallClient
import it.rcs.corriere.utils.piano.pianopaywall.PianoPaywallClientConfigurator
import it.rcs.corriere.utils.piano.pianopaywall.PianoPaywallConfiguration
import it.rcs.corriere.utils.piano.view.PaywallBannerView
import it.rcs.corriere.utils.piano.webview.CookieGenerator
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The client configurator is used only while constructing, and the private constructor leaves
 * newInstance as the way to obtain an instance.
 */
class CorrierePaywall private constructor(paywallClientConfigurator: PianoPaywallClientConfigurator?, private val bannerConfigurator: PaywallBannerConfigurator?) {

    //region Private variables
    private var paywallClient: PianoPaywallClient? = null
    //endregion

    companion object {
        /**
         * Starts from the default catalog values and overrides them only on the GMS variant when a
         * device entry matches. A missing "catalog", "appId" or "standardCatalogType" key throws
         * JSONException, which is logged. If only standardCatalogType is missing, appId has
         * already been overwritten while the catalog type keeps its default.
         */
        fun newInstance(ctx: Context, isGmsVariant: Boolean) : CorrierePaywall {
            var appId: String = "YOUR_APP_ID"
            var standardCatalogType : String = "CorriereAppNews"

            if (isGmsVariant) {
                val InAppAction = checkSamsungDevice(ctx)
                if (InAppAction != null) {
                    try {
                        val map : JSONObject = InAppAction["catalog"] as JSONObject
                        appId = map["appId"].toString()
                        standardCatalogType = map["standardCatalogType"].toString()
                    } catch (e: JSONException) {
                        Log.e("InAppManager", e.toString())
                    }
                }
            }

            val paywallConfiguration : PianoPaywallConfiguration = PianoPaywallConfiguration(
                "YOUR_PIANO_AID",
                "https://www.news.example",
                "https://services.news.example/community-news-service/rest/manageCookies/MOCR",
                "https://www.news.example/community-news-service/rest/piano-services/createJWT",
                appId,
                standardCatalogType,
            )

            val piwnoPaywallClientConfigurator: PianoPaywallClientConfigurator =
                PianoPaywallClientConfigurator(
                    ctx,
                    paywallConfiguration
                )

            // Every instance built here gets its own PaywallBannerConfigurator, so
            // createPaywallBanner can return a view for these instances.
            val instance: CorrierePaywall = CorrierePaywall(piwnoPaywallClientConfigurator, PaywallBannerConfigurator())

            return instance
        }

        /**
         * Reads the edition's "devices" configuration entry, decodes it from Base64 and parses it
         * as an object whose "devices" array holds entries with an "include" regex, an "exclude"
         * array and an "actions" object. Returns null when the entry is absent or when no entry
         * matches the current model.
         */
        fun checkSamsungDevice(ctx: Context) : JSONObject?{
            var deviceList = ""
            //obtain the configuration for showing upselling:
            try {
                // Only NullPointerException is caught, so a missing master, edition or entry
                // leaves deviceList empty and the method returns null.
                val config = UEMaster.getMaster(ctx).edition.configuration.get("devices") as String?
                deviceList = Utils.decodeFromBase64ToString(config)
            }catch (e:NullPointerException){
                Log.e("CorrierePaywall", "checkSamsungDevice error: $e")
            }

            // The last matching device that is not excluded provides the actions
            var inAppAction: JSONObject? = null
            // Nothing from here on is inside a try, so malformed JSON or a missing "devices",
            // "include", "exclude" or "actions" key throws out of this method and out of
            // newInstance.
            if(deviceList != ""){
                val json = JSONObject(deviceList)
                val devices =json["devices"] as JSONArray
                for(d in 0 until devices.length()) {
                    val device = devices.getJSONObject(d)
                    // matches requires the whole model string to fit the regex: with include
                    // "SM-.*", "SM-G991B" matches, while include "SM-G" does not match it.
                    if(Build.MODEL.matches(device["include"].toString().toRegex())){
                        val excludes = device["exclude"] as JSONArray
                        // return@excludeCheck leaves only this run block, skipping the assignment,
                        // and the outer loop then moves on to the next device.
                        run excludeCheck@{
                            for (e in 0 until excludes.length()) {
                                val exclude:String = excludes.getString(e)
                                // Exclusion is a case-insensitive substring test, so an exclude of
                                // "g99" rejects model "SM-G991B".
                                if(Build.MODEL.contains(exclude,true)) {
                                    return@excludeCheck
                                }
                            }
                            // A later matching entry overwrites an earlier one.
                            inAppAction = device["actions"] as JSONObject
                        }
                    }
                }
            }
            return inAppAction
        }
    }

    //region Init
    init {
        Log.d("RCSPaywall", "Corriere Paywall")
        Log.d("RCSPaywall", "-------------------")
        Log.d("RCSPaywall", "Version: 7.71.7")
        Log.d("RCSPaywall", "Build: 6031190")
        Log.d("RCSPaywall", "-------------------")
        // A null configurator leaves paywallClient null, which makes the public calls report the
        // -999 error.
        this.paywallClient = paywallClientConfigurator?.buildClient()
    }

    init {
        Log.d("RCSPaywall", "Corriere Paywall")
        Log.d("RCSPaywall", "-------------------")
        Log.d("RCSPaywall", "Version: 7.71.7")
        Log.d("RCSPaywall", "Build: 6031190")
        Log.d("RCSPaywall", "-------------------")
        this.paywallClient = paywallClientConfigurator?.buildClient()
    }
    //endregion

    //region Public functions
    fun authorize(context: Context, runaId: String?, sessionId: String?, canonicalUrl: String, priceType: String, isHomepage: Boolean, onAuthorizationGranted: (( banner: PaywallBannerView?, showTemplate: Event<ShowTemplate>?) -> Unit)?, onAuthorizationDenied: (( banner: PaywallBannerView?, showTemplate: Event<ShowTemplate>?) -> Unit)?, onFailure: ((error: PaywallError?) -> Unit)? = null) {
        if (paywallClient != null) {
            paywallClient?.authorize(context, runaId, sessionId, canonicalUrl, priceType,isHomepage, onAuthorizationGranted = { accessGranted, showTemplate ->
                val viewBanner:PaywallBannerView? = if(accessGranted && showTemplate != null) {
                    createPaywallBanner(context)
                }else{
                    null
                }
                onAuthorizationGranted?.invoke(viewBanner, showTemplate)
            }, onAuthorizationDenied = { showTemplate ->
                val viewBanner:PaywallBannerView? = if(showTemplate != null) {
                    createPaywallBanner(context)
                }else{
                    null
                }
                onAuthorizationDenied?.invoke(viewBanner, showTemplate)
            }, onFailure = { error ->
                onFailure?.invoke(error)
            })
        } else {
            // Only onFailure is called here; neither authorization callback runs without a client.
            onFailure?.invoke(PaywallError(-999, "Authorize failed: no paywall client is defined"))
        }
    }

    fun getPianoJWTToken(context: Context, runaId: String?, sessionId: String?, onTokenAvailable: (token: String?) -> Unit) {
        if (paywallClient != null) {
            // Without a client nothing happens, and onTokenAvailable is never invoked, so a caller
            // waiting on the token gets no callback.
            paywallClient?.getPianoJWTToken(context, runaId, sessionId, onTokenAvailable)
        }
    }

    /**
     * isUpselling chooses between the upselling and the standard storefront request. Both wrap the
     * result the same way: a banner only when a template is returned, otherwise null with the
     * template.
     */
    fun getVetrina(context: Context, runaId: String?, sessionId: String?, appId : String, catalogType:String, extraParam:String, forcePodcastView:Boolean, isUpselling:Boolean, onAuthorizationGranted: ((banner: PaywallBannerView?, showTemplate: Event<ShowTemplate>?) -> Unit)?, onFailure: ((error: PaywallError?) -> Unit)? = null) {
        if (paywallClient != null) {
            if(isUpselling)
                paywallClient?.getUpsellingVetrina( context, runaId, sessionId, appId, catalogType, extraParam, forcePodcastView, onAuthorizationGranted = {
                    showTemplate ->
                    val viewBanner:PaywallBannerView? = if(showTemplate != null) {
                        createPaywallBanner(context)
                    }else{
                        null
                    }
                    onAuthorizationGranted?.invoke(viewBanner, showTemplate)
                }, onFailure = {error ->
                    onFailure?.invoke(error)
                })
            else {
                paywallClient?.getStandardVetrina( context, runaId, sessionId, appId, catalogType, extraParam, forcePodcastView, onAuthorizationGranted = {
                    showTemplate ->
                    val viewBanner:PaywallBannerView? = if(showTemplate != null) {
                        createPaywallBanner(context)
                    }else{
                        null
                    }
                    onAuthorizationGranted?.invoke(viewBanner, showTemplate)
                }, onFailure = {error ->
                    onFailure?.invoke(error)
                })
            }
        } else {
            onFailure?.invoke(PaywallError(-999, "Authorize failed: no paywall client is defined"))
        }
    }

    fun checkIsUpsellingActive(context: Context, runaId: String?, sessionId: String?, appId : String, catalogType: String, onAuthorizationGranted: ((isActive:Boolean) -> Unit)?, onFailure: ((error: PaywallError?) -> Unit)? = null) {
        if (paywallClient != null) {
            // The template's event data is cast to SetResponseVariable and its
            // "is_upselling_active" variable is read. A null event, null data or an absent
            // variable gives false.
            paywallClient?.checkIsUpsellingActive( context, runaId, sessionId, appId, catalogType, onAuthorizationGranted = { showTemplate ->
                onAuthorizationGranted?.invoke((showTemplate?.eventData as SetResponseVariable?)?.responseVariables?.get("is_upselling_active") as Boolean? ?: false)
            }, onFailure = { error -> onFailure?.invoke(error) })
        } else {
            onFailure?.invoke(PaywallError(-999, "Authorize failed: no paywall client is defined"))
        }
    }

    /**
     * Unlike the other public calls, this does not depend on paywallClient and goes straight to
     * CookieGenerator.
     */
    fun getSignedCookie(runaId: String , sessionId: String): String = CookieGenerator.getSignedCookie(runaId, sessionId)

    //endregion

    //region Private functions
    private fun createPaywallBanner(context: Context): PaywallBannerView? {
        // Without a configurator no banner is built, and callers then receive a null banner
        // alongside the template.
        if (bannerConfigurator != null) {
            val layoutInflater: LayoutInflater = LayoutInflater.from(context)
            // Inflated with no parent, so the caller must attach it. The cast requires the
            // layout's root to be a PaywallBannerView, and each call produces a new view.
            val bannerView: PaywallBannerView = layoutInflater.inflate(R.layout.layout_paywall_banner, null) as PaywallBannerView
            bannerView.initialize(bannerConfigurator)
            return bannerView
        } else {
            return null
        }
    }
    //endregion
}
