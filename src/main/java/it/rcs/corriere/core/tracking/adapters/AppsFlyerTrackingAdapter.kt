/*
 * Translates domain tracking actions into AppsFlyer events named under the COR/ prefix and
 * forwards them, with their parameter maps, to AppsFlyerService, while page events are dropped.
 * handle dispatches on the wrapped event, handleAction picks an event name and parameters for each
 * action, and log writes a diagnostic line before calling the service. setUser and clearUser pass
 * the user id, or null, to the service's customer user id, independently of event handling.
 */
package it.rcs.corriere.core.tracking.adapters

import android.util.Log
import it.rcs.corriere.core.domain.tracking.model.EnrichedTrackingEvent
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingAdapter
import it.rcs.corriere.core.tracking.appsflyer.AppsFlyerService

/**
 * Adapter AppsFlyer: traduce le azioni di tracking negli eventi `COR/...`
 * inviati ad [AppsFlyerService]. Le pagine non vengono tracciate.
 */
class AppsFlyerTrackingAdapter(
    private val appsFlyerService: AppsFlyerService,
) : TrackingAdapter {

    /**
     * Only the inner event of the enriched wrapper is read; any other data the wrapper carries is
     * not used by this adapter.
     */
    override fun handle(event: EnrichedTrackingEvent) = when (val e = event.event) {
        is TrackingEvent.TrackingPage -> Unit // AppsFlyer non traccia le pagine
        is TrackingEvent.TrackingAction -> handleAction(e)
    }

    override fun setUser(userId: String) = appsFlyerService.setCustomerUserId(userId)

    override fun clearUser() = appsFlyerService.setCustomerUserId(null)

    /**
     * The when is an expression with no else branch, so every action subtype has to be listed and
     * a new one will not compile until it is mapped or added to the no-op group at the end.
     * SubscriptionStart and SubscriptionComplete share the COR/subscription name; they differ only
     * in cor.subscription_clicked=1, which is sent on start.
     */
    private fun handleAction(action: TrackingEvent.TrackingAction) = when (action) {
        is TrackingEvent.TrackingAction.LoginOk ->
            log(EVENT_LOGIN, mapOf(PARAM_LOGIN_METHOD to action.method.value))

        is TrackingEvent.TrackingAction.FirstLogin ->
            log(EVENT_FIRST_LOGIN, mapOf(PARAM_LOGIN_METHOD to action.method.value))

        // Logout, like the retention and notification actions, is an object matched by equality
        // and sends no parameters, so log's empty default map goes to the service.
        TrackingEvent.TrackingAction.Logout ->
            log(EVENT_LOGOUT)

        is TrackingEvent.TrackingAction.RegistrationOk ->
            log(EVENT_REGISTRATION, mapOf(PARAM_REG_METHOD to action.method.value))

        is TrackingEvent.TrackingAction.SubscriptionStart ->
            log(
                EVENT_SUBSCRIPTION,
                mapOf(
                    PARAM_PRODUCT_ID to action.productId,
                    PARAM_FROM to FROM_CATALOG,
                    PARAM_SUBSCRIPTION_CLICKED to SUBSCRIPTION_CLICKED_VALUE,
                ),
            )

        is TrackingEvent.TrackingAction.SubscriptionComplete ->
            log(
                EVENT_SUBSCRIPTION,
                mapOf(
                    PARAM_PRODUCT_ID to action.productId,
                    PARAM_FROM to FROM_CATALOG,
                ),
            )

        // Retention e consensi push
        TrackingEvent.TrackingAction.Retention1 ->
            log(EVENT_RETENTION_1)
        TrackingEvent.TrackingAction.Retention7 ->
            log(EVENT_RETENTION_7)
        TrackingEvent.TrackingAction.Retention30 ->
            log(EVENT_RETENTION_30)
        TrackingEvent.TrackingAction.NotificationsOn ->
            log(EVENT_NOTIFICATIONS_ON)
        TrackingEvent.TrackingAction.NotificationsOff ->
            log(EVENT_NOTIFICATIONS_OFF)

        // Senza corrispettivo AppsFlyer: nessun evento.
        is TrackingEvent.TrackingAction.SubscriptionConfirmed,
        is TrackingEvent.TrackingAction.VideoStart,
        is TrackingEvent.TrackingAction.VideoMilestone,
        is TrackingEvent.TrackingAction.VideoComplete,
        is TrackingEvent.TrackingAction.Custom,
        -> Unit
    }

    private fun log(name: String, params: Map<String, Any> = emptyMap()) {
        // The diagnostic line is written before the service call, so it appears even if the send
        // then fails.
        Log.d(DIAG_TAG, "AppsFlyerAdapter.logEvent $name params=$params")
        appsFlyerService.logEvent(name, params)
    }

    /**
     * Parameter values have mixed types, strings from the actions and the integer 1 for the
     * clicked flag, which is why log takes Map<String, Any>.
     */
    private companion object {
        const val EVENT_FIRST_LOGIN = "COR/first-login"
        const val EVENT_LOGIN = "COR/login"
        const val EVENT_LOGOUT = "COR/logout"
        const val EVENT_NOTIFICATIONS_OFF = "COR/notifications-off"
        const val EVENT_NOTIFICATIONS_ON = "COR/notifications-on"
        const val EVENT_REGISTRATION = "COR/registration"
        const val EVENT_RETENTION_1 = "COR/retention1"
        const val EVENT_RETENTION_30 = "COR/retention30"
        const val EVENT_RETENTION_7 = "COR/retention7"
        const val EVENT_SUBSCRIPTION = "COR/subscription"
        const val FROM_CATALOG = "catalog"
        const val PARAM_FROM = "cor.from"
        const val PARAM_LOGIN_METHOD = "login.method"
        const val PARAM_PRODUCT_ID = "subscription.productId"
        const val PARAM_REG_METHOD = "reg.method"
        const val PARAM_SUBSCRIPTION_CLICKED = "cor.subscription_clicked"
        const val SUBSCRIPTION_CLICKED_VALUE = 1
    }
}

/**
 * Private to this file; FirebaseTrackingAdapter declares its own with the same value, so both
 * adapters write under one logcat tag.
 */
private const val DIAG_TAG = "TRACKING-DIAG"
