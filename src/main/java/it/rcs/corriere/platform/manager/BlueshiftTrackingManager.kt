/*
 * Sends analytics to the Blueshift SDK: custom events with a small parameter map, user
 * identification, screen views gated by a consent check, and subscription events built from active
 * or inactive subscription entities. The constants supply event names, view names and period
 * labels, and getFormatLength turns a product length in days into one of those labels. Every SDK
 * call fetches the SDK through Blueshift.getInstance with the caller's context and passes false as
 * its last argument, so the object holds no state of its own.
 */
package it.rcs.corriere.platform.manager

import android.content.Context
import android.util.Log
import com.blueshift.Blueshift
import it.rcs.corriere.data.dto.runa.Privacy
import it.rcs.corriere.utils.DidomiUtils
import it.rcs.libraries.inapp.entities.subscriptions.ActiveSubscription
import it.rcs.libraries.inapp.entities.subscriptions.InactiveSubscription

object BlueshiftTrackingManager {

    const val EVENT_KEY_MANINE_ = 1001L

    const val MANINE_TITLE = "title"
    const val MANINE_DESC = "description"
    const val MANINE_CTA = "cta"
    const val MANINE_CATALOG = "catalog"

    const val TOPICS_SUBSCRIBING = "topics_added"
    const val TOPICS_CANCELLING  = "topics_deleted"

    //VIEW
    const val VIEW_HOMEPAGE       = "Homepage"
    const val VIEW_CORRIERE_TV    = "CorriereTV"
    const val VIEW_SALVATI        = "Salvati"
    const val VIEW_IMPOSTAZIONI   = "Impostazioni"
    const val VIEW_NOTIFICACHE    = "Notificache"
    const val VIEW_LOGIN          = "Login"
    const val VIEW_DETAIL_ARTICLE = "DetailArticle"
    const val VIEW_REGISTER       = "Registrati"
    const val VIEW_SECTION        = "Sezioni"
    const val VIEW_CERCA          = "Cerca"
    const val VIEW_ABBONATI       = "Abbonati"

    //BLUESHIFT EVENT RULE
    const val SIGNUP_APPCAR = "signup_appcar"

    //TYPE SUBSCRIPTION
    const val DAILY   = "giornaliero"
    const val WEAKLY  = "settimanale"
    const val MONTHLY = "mensile"
    const val YEARLY  = "annuale"

    //Scheda Dati identificazione
    const val DI_RUNA_ID = "runaID"
    const val DI_ABBONATO_DEVICE_ID = "abbonatoDeviceID"

    /**
     * Callers pick the parameter key: without eventType the event name is both key and value.
     */
    fun trackEvent(
        context: Context,
        event: String,
        eventType: String? = null
    ) {
        val params: HashMap<String, Any> = HashMap()
        // The map always has one entry whose value is event. For example, trackEvent(ctx,
        // "signup_appcar") sends {signup_appcar=signup_appcar}, while trackUserPrivacyEvent sends
        // {prv_cookie=true} under the event name "true".
        params[ eventType ?: event ] = event

        // This path does not run the consent check that setView applies.
        Blueshift.getInstance(context).trackEvent(event, params, false)
    }

    fun identifyUser(context: Context, userInfo: HashMap<String, Any> ) {
        Blueshift.getInstance(context).identifyUser(userInfo, false)
    }

    fun identifyUserByEmail(context: Context, userInfo: HashMap<String, Any>, email: String) {
        Blueshift.getInstance(context).identifyUserByEmail(email, userInfo, false)
    }

    /**
     * Nothing is logged or sent when ctx is null or when
     * DidomiUtils.checkConsentIfNeededForBlueshift returns false.
     */
    fun setView(ctx: Context?, viewName: String) {
        ctx?.let {
            if (DidomiUtils.checkConsentIfNeededForBlueshift(it)) {
                Log.d("BlueshiftManager", "ViewName: $viewName")
                Blueshift.getInstance(ctx).trackScreenView(viewName, false)
            }
        }
    }

    fun trackEventVetrinaOpen(ctx: Context) {
        // Reported as a screen view rather than a custom event, so it passes through the same
        // consent gate as setView.
        setView(ctx, "vetrina_open")
    }

    fun trackSignupAppCar(ctx:Context){
        trackEvent(ctx, SIGNUP_APPCAR)
    }

    fun trackUserPrivacyEvent(context: Context, data: Privacy) {
        // A null others counts as false, so the event name is always the string "true" or "false".
        trackEvent(context, (data.others == true).toString(), "prv_cookie")
    }

    fun trackSubscriptions(
        context: Context,
        subType: String?,
        canAccess: Boolean?,
        activeSubscription: ActiveSubscription? = null,
        inactiveSubscription: InactiveSubscription? = null) {

        // The two branches are independent: passing both subscriptions sends two
        // trackusersubscriptions events, and passing neither sends nothing.
        activeSubscription?.let {
            val paramsActive: HashMap<String, Any> = HashMap()
            // A null subType becomes an empty string and a null canAccess becomes "false", so no
            // value in the map is null.
            paramsActive["isSubscriptorType"] = subType ?: ""
            paramsActive["properties_can_access"] = (canAccess ?: false).toString()
            paramsActive["properties_creditcard_status"] = it.paymentMethod.getCreditCardStatus().toString()
            paramsActive["properties_days_from_activation"] = it.daysFromActivation.toString()
            paramsActive["properties_days_left"] = it.daysLeft.toString()
            paramsActive["properties_next_price"] = it.nextPrice.toString()
            paramsActive["properties_paid_price"] = it.paidPrice.toString()
            paramsActive["properties_product_name"] = it.productName
            paramsActive["properties_product_type"] = it.productType
            // The length in days becomes a label, e.g. 31 gives mensile and 28 gives an empty
            // string.
            paramsActive["properties_product_length"] = getFormatLength(it.productLength)
            paramsActive["properties_recursionstatus"] = it.renewalStatus.toString()
            paramsActive.entries.sortedBy { entry -> entry.key }
            Blueshift.getInstance(context).trackEvent("trackusersubscriptions", paramsActive, false)
        }

        // Unlike the active map, this one has no days_left or next_price, and it adds
        // days_from_deactivation and days_from_expiration, which have no properties_ prefix.
        inactiveSubscription?.let {
            val paramsInactive: HashMap<String, Any> = HashMap()
            paramsInactive["isSubscriptorType"] = subType ?: ""
            paramsInactive["properties_can_access"] = (canAccess ?: false).toString()
            paramsInactive["properties_creditcard_status"] = it.paymentMethod.getCreditCardStatus().toString()
            paramsInactive["properties_days_from_activation"] = it.daysFromActivation.toString()
            paramsInactive["properties_paid_price"] = it.paidPrice.toString()
            paramsInactive["properties_product_name"] = it.productName
            paramsInactive["properties_product_type"] = it.productType
            paramsInactive["properties_product_length"] = getFormatLength(it.productLength)
            paramsInactive["properties_recursionstatus"] = it.renewalStatus.toString()
            paramsInactive["days_from_deactivation"] = it.daysFromDeactivation.toString()
            paramsInactive["days_from_expiration"] = it.daysFromExpiration.toString()
            paramsInactive.entries.sortedBy { entry -> entry.key }
            Blueshift.getInstance(context).trackEvent("trackusersubscriptions", paramsInactive, false)
        }
    }

    /**
     * This maps a length in days to a period label. Only the listed counts match: 30, 31 and 32
     * all give MONTHLY.
     */
    private fun getFormatLength(lengthProduct: Int): String {

        // The match is exact, with no nearest period: 7 and 8 give settimanale, but 14 or 0 fall
        // to the empty string.
        return when(lengthProduct) {
            1 -> DAILY
            7, 8 -> WEAKLY
            30, 31, 32 -> MONTHLY
            365, 366 -> YEARLY
            else -> ""
        }
    }
}
