/*
 * Requests Piano Composer experiences for three flows (article authorization, the upselling check
 * and the vetrina showcase) and reports the result through caller callbacks. Every flow runs in
 * the same order: fetch a user token through UserTokenHelper, then reset and fill the shared
 * customVariables map. Next it waits for prepareAndInitCustomVariables to finish its asynchronous
 * Play Billing country check, then builds a tagged ExperienceRequest and calls
 * Composer.getExperience. Composer listeners keep intermediate events in instance fields, and the
 * ExperienceExecuteListener reads them to pick the callback. The map and those fields belong to
 * the instance, so overlapping requests on one client share them.
 */
package it.rcs.corriere.utils.piano.pianopaywall

import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.piano.android.composer.Composer
import io.piano.android.composer.listeners.ExceptionListener
import io.piano.android.composer.listeners.ExperienceExecuteListener
import io.piano.android.composer.listeners.MeterListener
import io.piano.android.composer.listeners.SetResponseVariableListener
import io.piano.android.composer.listeners.ShowTemplateListener
import io.piano.android.composer.model.CustomParameters
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.SetResponseVariable
import io.piano.android.composer.model.events.ShowTemplate
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.platform.manager.InAppManager
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.piano.entities.PaywallError
import it.rcs.corriere.utils.piano.usertoken.UserTokenHelper
import it.rcs.libraries.inapp.entities.subscriptions.ActiveSubscription
import it.rcs.libraries.inapp.entities.subscriptions.InactiveSubscription
import it.rcs.libraries.inapp.entities.subscriptions.Subscriptions
import java.util.Locale

/**
 * Tag names for showcase experiences; the methods below use the same strings as literals.
 */
const val VETRINA_TAG = "vetrina"
const val VETRINA_APP_CAR_TAG = "vetrina_appcar"
const val VETRINA_AUDIO_TAG = "vetrina_audio"

/**
 * Implements PurchasesUpdatedListener only so it can be passed to BillingClient.setListener during
 * the country check; purchase updates are ignored.
 */
class PianoPaywallClient(
    context: Context,
    paywallConfiguration: PianoPaywallConfiguration
) : PurchasesUpdatedListener {

    /**
     * Last ShowTemplate event received during the current experience; the execute listener reads
     * it and then clears it to null.
     */
    private var showTemplateEvent: Event<ShowTemplate>? = null
    /**
     * SetResponseVariable event captured during an upselling check and handed to the caller when
     * the experience finishes executing.
     */
    private var responseVariable: Event<SetResponseVariable>? = null

    private val aid = paywallConfiguration.aid
    private val referrer = paywallConfiguration.referrer
    private val ctx = context
    private val applicationID = paywallConfiguration.appId
    private val catalogName = paywallConfiguration.catalogName
    /**
     * Set by ShowTemplateListener in authorize and reset after each execute callback, so it
     * reflects only the current experience.
     */
    private var shouldShowTemplate = false
    /**
     * Follows the Meter state (ACTIVE means true) and decides between the granted and denied
     * callbacks; it is not reset after execution, so it keeps its last value between calls.
     */
    private var isUserAuthorized = false
    /**
     * Custom variables sent with every experience request; each key maps to a one-element list of
     * strings.
     */
    private val customVariables = mutableMapOf<String, List<String>>()
    private val userTokenHelper = UserTokenHelper(
        context,
        paywallConfiguration.cookieServiceEndpoint,
        paywallConfiguration.userTokenServiceEndpoint
    )

    /**
     * Composer must be initialised with the Piano aid before Composer.getInstance is used in any
     * request.
     */
    init {
        Composer.init(context, aid)
    }

    /**
     * Empties the map so values from a previous request do not leak into the next one, then sets
     * the base keys. Callers must run it before prepareAndInitCustomVariables, since clearing
     * afterwards would drop the subscription data.
     */
    private fun clearCustomVariables(appId: String?, catalogType: String?) {
        Log.d("PianoPaywallClient", "clearCustomVariables")
        customVariables.clear()

        // Null arguments fall back to the configured values; for example, authorize passes null
        // for both, so app_id and catalog_type come from the configuration.
        if (appId != null) {
            customVariables["app_id"] = listOf(appId)
        } else {
            customVariables["app_id"] = listOf(applicationID)
        }

        if (catalogType != null) {
            customVariables["catalog_type"] = listOf(catalogType)
        } else {
            customVariables["catalog_type"] = listOf(catalogName)
        }

        // A fixed build_id string goes with every request.
        customVariables["build_id"] = listOf("6031190")
    }

    /**
     * Writes the subscription details to the map; an active subscription takes precedence over an
     * inactive one, and with neither nothing is written. A null canAccess is sent as the string
     * "null".
     */
    private fun initCustomVariablesForSubscriptions(
        subscriptions: Subscriptions? = null,
        activeSubscription: ActiveSubscription? = null,
        inactiveSubscription: InactiveSubscription? = null,
        canAccess: Boolean? = null,
        isStoreSupported: Boolean
    ) {
        Log.d("PianoPaywallClient", "initCustomVariables")
        // The active branch also sends days_left, next_price and store_type, and a missing
        // Subscriptions object gives an empty product_type.
        if (activeSubscription != null) {
            customVariables["days_from_activation"] = listOf(activeSubscription.daysFromActivation.toString())
            customVariables["payd_price"] = listOf(activeSubscription.paidPrice.toString())
            customVariables["days_from_deactivation"] = listOf(activeSubscription.daysFromDeactivation.toString())
            customVariables["credit_card_status"] = listOf(activeSubscription.paymentMethod.getCreditCardStatus().name)
            customVariables["recursion_status"] = listOf(activeSubscription.renewalStatus.name.lowercase(Locale.getDefault()))
            customVariables["days_left"] = listOf(activeSubscription.daysLeft.toString())
            customVariables["product_length"] = listOf(activeSubscription.productLength.toString())
            customVariables["product_type"] = listOf(subscriptions?.subscriptionTypeByPids() ?: "")
            customVariables["can_access"] = listOf(canAccess.toString())
            customVariables["next_price"] = listOf(activeSubscription.nextPrice.toString())
            customVariables["store_type"] = listOf(activeSubscription.productType)
            customVariables["sfdcofferid"] = listOf(activeSubscription.sfdcofferid)
            customVariables["isOfferQueued"] = listOf(activeSubscription.isOfferQueued.toString())
        } else if (inactiveSubscription != null) {
            customVariables["days_from_activation"] = listOf(inactiveSubscription.daysFromActivation.toString())
            customVariables["payd_price"] = listOf(inactiveSubscription.paidPrice.toString())
            customVariables["days_from_deactivation"] = listOf(inactiveSubscription.daysFromDeactivation.toString())
            customVariables["days_from_expiration"] = listOf(inactiveSubscription.daysFromExpiration.toString())
            customVariables["credit_card_status"] = listOf(inactiveSubscription.paymentMethod.getCreditCardStatus().name)
            customVariables["recursion_status"] = listOf(inactiveSubscription.renewalStatus?.name?.lowercase(Locale.getDefault()) ?: "")
            customVariables["product_length"] = listOf(inactiveSubscription.productLength.toString())
            customVariables["product_type"] = listOf(subscriptions?.subscriptionTypeByPids() ?: "")
            customVariables["can_access"] = listOf(canAccess.toString())
            customVariables["sfdcofferid"] = listOf(inactiveSubscription.sfdcofferid)
            customVariables["isOfferQueued"] = listOf(inactiveSubscription.isOfferQueued.toString())
        }
    }

    /**
     * Adds login, entitlement, subscription and store data to the map and calls onReady only from
     * inside the billing callback, so requests are built only after the country check has
     * answered.
     */
    private fun prepareAndInitCustomVariables(onReady: () -> Unit) {
        Log.d("PianoPaywallClient", "prepareAndInitCustomVariables")
        customVariables["user_is_logged_in"] = listOf(SessionData.isLogged(ctx).toString())

        val subscriptions = SessionData.getSubscriptions(ctx)
        // The value is the string "true" only when the user is entitled for price type GM; null
        // subscriptions give "false".
        customVariables["product_giochi"] =
            listOf((subscriptions?.isUserEntitledForPriceType("GM") == Subscriptions.EntitlementStatus.USER_ENTITLED).toString())

        isStoreSupportedByCountryCode(ctx) { isInAppSupported ->
            val lastActiveSubscription = subscriptions?.activeSubscriptionsItems?.lastOrNull()
            val lastInactiveSubscription = subscriptions?.inactiveSubscriptionsItems?.lastOrNull()
            if (lastActiveSubscription != null) {
                // subscriptions is non-null in both branches, because the chosen item was read
                // from it.
                initCustomVariablesForSubscriptions(
                    subscriptions = subscriptions,
                    activeSubscription = lastActiveSubscription,
                    canAccess = subscriptions!!.canAccess(),
                    isStoreSupported = isInAppSupported
                )
            } else if(lastInactiveSubscription != null) {
                initCustomVariablesForSubscriptions(
                    subscriptions = subscriptions,
                    inactiveSubscription = lastInactiveSubscription,
                    canAccess = subscriptions!!.canAccess(),
                    isStoreSupported = isInAppSupported
                )
            }

            // The billing result falls back to true when the check cannot run, so "true" is also
            // sent then.
            customVariables["is_country_supported"] = listOf(isInAppSupported.toString())
            customVariables["app_support_upselling"] = listOf("true")
            customVariables["device_type"] = listOf("google")
            // When the signed_up_club parameter has not been stored, the literal "no/false" is
            // sent.
            val paramSignedUp = PersistentData.getParam(ctx, "signed_up_club") ?: "no/false"
            customVariables["signed_up_club"] = listOf(paramSignedUp)

            Log.d("PianoPaywallClient", "OnReady")
            onReady()
        }
    }

    /**
     * Passes straight through to UserTokenHelper; the token given to the callback may be null.
     */
    fun getPianoJWTToken(context: Context, runaId: String?, sessionId: String?, onTokenAvailable: (String?) -> Unit) {
        userTokenHelper.getPianoJWTToken(context, runaId, sessionId) { tokenString ->
            onTokenAvailable(tokenString)
        }
    }

    /**
     * Runs the article paywall experience. When execution ends, onAuthorizationGranted gets
     * whether a template was received and the event (true plus the event, or false plus null).
     * onAuthorizationDenied gets the template event, which may be null, and onFailure gets
     * Composer exceptions.
     */
    fun authorize(
        context: Context,
        runaId: String?,
        sessionId: String?,
        canonicalUrl: String,
        priceType: String,
        isHomepage: Boolean,
        onAuthorizationGranted: ((Boolean, Event<ShowTemplate>?) -> Unit)?,
        onAuthorizationDenied: ((Event<ShowTemplate>?) -> Unit)?,
        onFailure: ((PaywallError) -> Unit)?
    ) {
        Log.d( "PianoPaywallClient", "authorize" )
        userTokenHelper.getPianoJWTToken(context, runaId, sessionId) { tokenString ->
            val parameters = CustomParameters()
            // Without a token, the request is sent with no user_token parameter.
            tokenString?.let {
                parameters.user("user_token", tokenString)
            }

            // is_homepage is added after the reset and before preparation, so it survives both
            // steps.
            clearCustomVariables(null, null)
            customVariables["is_homepage"] = listOf(isHomepage.toString())

            // The app-car showcase only applies on the homepage once the credit is reached;
            // otherwise the tag comes from the price type, for example "PO" gives p_2.
            val tag = if (SessionData.isAppCarUserCreditReached() && isHomepage) {
                "vetrina_appcar"
            } else {
                getTagByPriceType(priceType)
            }

            // The request is built only after the asynchronous preparation, so it contains the
            // complete map.
            prepareAndInitCustomVariables {
                val request = ExperienceRequest.Builder()
                    .referer(referrer)
                    .url(canonicalUrl)
                    .customParams(parameters)
                    .customVariables(customVariables)
                    .tag(tag)
                    .build()

                // Logs each entry as key: [value], because each value is a List.
                val customVariablesStringList = customVariables.map { (key, value) -> "$key: $value" }
                Log.d("PianoPaywallClient", customVariablesStringList.joinToString(", "))

                Composer.getInstance().getExperience(request, listOf(
                    MeterListener { event ->
                        val meter = event.eventData as Meter
                        // A non-ACTIVE meter counts as not authorized even if a template is also
                        // shown.
                        if (meter.state == Meter.MeterState.ACTIVE) {
                            Log.d("[NewsPaywall]",
                                "Meter active || Max Views = ${meter.maxViews} || Views = ${meter.views} || Total Views = ${meter.totalViews} || Views Left = ${meter.viewsLeft}")
                            isUserAuthorized = true
                        } else {
                            Log.d("[NewsPaywall]",
                                "Meter expired || Max Views = ${meter.maxViews} || Views = ${meter.views} || Total Views = ${meter.totalViews} || Views Left = ${meter.viewsLeft}")
                            isUserAuthorized = false
                        }
                    },
                    ShowTemplateListener { event ->
                        val showTemplate = event.eventData as ShowTemplate
                        Log.d("[NewsPaywall]", "App should show a Piano template: ${showTemplate.url}")
                        // The event is kept until ExperienceExecuteListener runs, which passes it
                        // on to the caller.
                        showTemplateEvent = event
                        shouldShowTemplate = true
                    },
                    ExperienceExecuteListener {
                        // With an active meter the template event is handed over only if a
                        // template arrived; without one the caller gets false and null.
                        if (isUserAuthorized) {
                            if (shouldShowTemplate) {
                                onAuthorizationGranted?.invoke(true, showTemplateEvent);
                            } else {
                                onAuthorizationGranted?.invoke(false, null)
                            }
                        } else {
                            onAuthorizationDenied?.invoke(showTemplateEvent)
                        }
                        // Resetting here stops a template from this experience being reported by
                        // the next call.
                        shouldShowTemplate = false
                        showTemplateEvent = null
                    }
                ), ExceptionListener {
                    // Any exception becomes a PaywallError carrying the same value as
                    // GENERIC_ERROR_CODE; a null exception message is replaced by a default text.
                    onFailure?.invoke(PaywallError(errorCode = -999, errorMessage = it.message ?: "An error occurred while executing experience on Piano"))
                })
            }
        }
    }

    /**
     * Runs the upselling-impostazioni experience with the given app and catalog values and no URL.
     * When execution ends it reports the received response-variable event, which is null if none
     * arrived.
     */
    fun checkIsUpsellingActive(
        context: Context,
        runaId: String?,
        sessionId: String?,
        appId: String,
        catalogType: String,
        onAuthorizationGranted: ((Event<SetResponseVariable>?) -> Unit)?,
        onFailure: ((PaywallError) -> Unit)?
    ) {
        Log.d( "PianoPaywallClient", "checkIsUpsellingActive" )
        userTokenHelper.getPianoJWTToken(context, runaId, sessionId) { tokenString ->
            val parameters = CustomParameters()
            tokenString?.let {
                parameters.user("user_token", tokenString)
            }

            // Unlike authorize, the explicit appId and catalogType replace the configured
            // defaults.
            clearCustomVariables(appId, catalogType);

            prepareAndInitCustomVariables {
                val request = ExperienceRequest.Builder()
                    .referer(referrer)
                    .customParams(parameters)
                    .customVariables(customVariables)
                    .tag("upselling-impostazioni")
                    .build()

                val customVariablesStringList = customVariables.map { (key, value) -> "$key: $value" }
                Log.d("PianoPaywallClient", customVariablesStringList.joinToString(", "))

                Composer.getInstance().getExperience(request, listOf(
                    SetResponseVariableListener { event ->
                        Log.d("[News-Upselling]", "App received a variableResponse")
                        // Only the latest event is kept if several arrive before execution ends.
                        responseVariable = event
                    },
                    ExperienceExecuteListener {
                        // The caller is always given the granted callback here, even with a null
                        // event; the event is then cleared for the next check.
                        onAuthorizationGranted?.invoke(responseVariable)
                        responseVariable = null
                    }
                ), ExceptionListener {
                    onFailure?.invoke(PaywallError(errorCode = -999, errorMessage = it.message ?: "An error occurred while executing experience on Piano"))
                })
            }
        }
    }

    /**
     * Standard showcase request: it is the same as the upselling variant except that
     * isUpsellingRequest stays false.
     */
    fun getStandardVetrina(context: Context, runaId: String?, sessionId: String?, appId: String, catalogType: String, extraParam: String, forcePodcastView: Boolean, onAuthorizationGranted: ((Event<ShowTemplate>?) -> Unit)?, onFailure: ((PaywallError) -> Unit)?) {
        Log.d( "PianoPaywallClient", "getStandardVetrina" )
        getVetrina(context, runaId, sessionId, appId, catalogType, extraParam, forcePodcastView, onAuthorizationGranted = onAuthorizationGranted, onFailure = onFailure)
    }

    /**
     * Marks the request as upselling, which picks the vetrina-upselling tag unless a podcast view
     * is forced.
     */
    fun getUpsellingVetrina(context: Context, runaId: String?, sessionId: String?, appId: String, catalogType: String, extraParam: String, forcePodcastView: Boolean, onAuthorizationGranted: ((Event<ShowTemplate>?) -> Unit)?, onFailure: ((PaywallError) -> Unit)?) {
        Log.d( "PianoPaywallClient", "getUpsellingVetrina" )
        getVetrina(context, runaId, sessionId, appId, catalogType, extraParam, forcePodcastView, isUpsellingRequest = true, onAuthorizationGranted = onAuthorizationGranted, onFailure = onFailure)
    }

    /**
     * Forwards every argument unchanged to launchVetrinaExperience.
     */
    private fun getVetrina(
        context: Context,
        runaId: String?,
        sessionId: String?,
        appId: String,
        catalogType: String,
        extraParam: String,
        forcePodcastView: Boolean,
        isUpsellingRequest: Boolean = false,
        onAuthorizationGranted: ((Event<ShowTemplate>?) -> Unit)?,
        onFailure: ((PaywallError) -> Unit)?
    ) {
        Log.d("PianoPaywallClient", "getVetrina")
        launchVetrinaExperience(
            context,
            runaId,
            sessionId,
            appId,
            catalogType,
            extraParam,
            forcePodcastView,
            isUpsellingRequest,
            onAuthorizationGranted,
            onFailure
        )
    }

    /**
     * Runs a showcase experience and calls onAuthorizationGranted with the last template event
     * when execution ends, or with null when no template arrived.
     */
    private fun launchVetrinaExperience(context: Context, runaId: String?, sessionId: String?, appId: String, catalogType: String, extraParam: String, forcePodcastView: Boolean, isUpsellingRequest: Boolean = false, onAuthorizationGranted: ((Event<ShowTemplate>?) -> Unit)?, onFailure: ((PaywallError) -> Unit)?) {
        Log.d("PianoPaywallClient", "launchVetrinaExperience")
        userTokenHelper.getPianoJWTToken(context, runaId, sessionId) { tokenString ->
            val parameters = CustomParameters()
            tokenString?.let {
                parameters.user("user_token", tokenString)
            }

            // The podcast key is removed by this reset, so it is present only when the current
            // call forces it.
            clearCustomVariables(appId, catalogType)

            prepareAndInitCustomVariables {
                // Written inside onReady, after preparation, so these showcase-specific keys are
                // set last.
                customVariables["extraPianoParam"] = listOf(extraParam)
                if (forcePodcastView) {
                    customVariables["podcast"] = listOf("true")
                }
                // The match ignores case, but the tag keeps the caller's spelling; for example,
                // "VETRINA_APPCAR" is sent as "VETRINA_APPCAR".
                val isFromMappings = catalogType.equals("vetrina_appcar", ignoreCase = true)
                // Precedence follows the when order: a forced podcast view wins. For example,
                // forcePodcastView true with isUpsellingRequest true gives vetrina_audio;
                // otherwise the upselling, app-car catalog and default tags are checked in turn.
                val tag = when {
                    forcePodcastView -> "vetrina_audio"
                    isUpsellingRequest -> "vetrina-upselling"
                    isFromMappings -> catalogType
                    else -> "vetrina"
                }

                val request = ExperienceRequest.Builder()
                    .referer(referrer)
                    .customParams(parameters)
                    .customVariables(customVariables)
                    .tag(tag)
                    .build()

                val customVariablesStringList = customVariables.map { (key, value) -> "$key: $value" }
                Log.d("PianoPaywallClient", customVariablesStringList.joinToString(", "))

                Composer.getInstance().getExperience(request, listOf(
                    ShowTemplateListener { event ->
                        Log.d("[NewsVetrina]", "App should show a Piano template")
                        showTemplateEvent = event
                    },
                    ExperienceExecuteListener {
                        onAuthorizationGranted?.invoke(showTemplateEvent)
                        showTemplateEvent = null
                    }
                ), ExceptionListener {
                    onFailure?.invoke(PaywallError(errorCode = -999, errorMessage = it.message ?: "An error occurred while executing experience on Piano"))
                })
            }
        }
    }

    /**
     * Maps "FR" to p_1 and "PO" to p_2; every other value, including "0" and the empty string,
     * falls back to p_0.
     */
    private fun getTagByPriceType(priceType: String): String {
        return when (priceType) {
            "FR" -> "p_1"
            "PO" -> "p_2"
            "0" -> "p_0"
            else -> "p_0"
        }
    }

    /**
     * Reports through onSuccess whether in-app purchasing is supported for the Play billing
     * country. A connection result other than OK, or a disconnect, is reported as supported.
     */
    private fun isStoreSupportedByCountryCode(ctx : Context, onSuccess: (Boolean) -> Unit) {
        Log.d( "PianoPaywallClient", "isStoreSupportedByCountryCode" )
        // A new BillingClient is built for each check, and this instance is registered as its
        // purchases listener.
        val client = BillingClient.newBuilder(ctx)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only a successful setup queries the billing config; any other response code
                // skips the country lookup.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val params = GetBillingConfigParams.newBuilder().build()
                    client.getBillingConfigAsync(params,
                        BillingConfigResponseListener { _, billingConfig ->
                            if (billingConfig != null) {
                                Log.d( "PianoPaywallClient", "OnSuccess" )
                                // InAppManager decides support from the billing country code; the
                                // callback runs only when a config is returned.
                                onSuccess.invoke(InAppManager.get().isBillingCountrySupported(ctx, billingConfig.countryCode))
                            }
                        }
                    )
                } else {
                    // A setup failure does not block the request; the result is treated as
                    // supported.
                    Log.d( "PianoPaywallClient", "OnSuccess" )
                    onSuccess.invoke(true)
                }

                client.endConnection()
            }

            // A disconnect is also treated as supported, so onReady still runs.
            override fun onBillingServiceDisconnected() {
                Log.d( "PianoPaywallClient", "BillingClient disconnected" )
                onSuccess.invoke(true)
            }
        })
    }

    /**
     * Purchases are not handled here; the listener exists only to satisfy the BillingClient
     * builder.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {}
}
