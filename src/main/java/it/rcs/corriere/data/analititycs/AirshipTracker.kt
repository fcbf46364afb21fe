/*
 * Sends user and subscription data to Airship through one shared, stateless instance obtained with
 * get. Channel attributes are written in three steps: editAttributes starts an editor,
 * setAttribute and removeAttribute calls are chained on it, and the final argument-free apply
 * commits them. The privacy choice goes out as a custom event instead. The active and inactive
 * subscription methods write overlapping fields, and each one removes the day counters that only
 * the other writes, so the channel carries one subscription state at a time. Every call reaches
 * the SDK through UAirship.shared().
 */
package it.rcs.corriere.data.analititycs

import android.content.Context

import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.runa.Privacy
import it.rcs.libraries.inapp.entities.subscriptions.ActiveSubscription
import it.rcs.libraries.inapp.entities.subscriptions.InactiveSubscription

import java.util.Date

class AirshipTracker {

    companion object {
        const val YEARLY = "annuale"
        const val MONTHLY = "mensile"
        const val WEAKLY = "settimanale"
        const val DAILY = "giornaliero"

        /**
         * Volatile so that a thread which skips the lock in get still sees a fully built instance.
         */
        @Volatile
        private var instance: AirshipTracker? = null

        fun get(): AirshipTracker {
            return instance ?: synchronized(this) {
                // Checked again inside the lock because two threads may both have seen null before
                // one of them entered it.
                instance ?: AirshipTracker().also { instance = it }
            }
        }
    }

    /**
     * Days map to labels: 1 gives giornaliero, 7 or 8 settimanale, 30 to 32 mensile, 365 or 366
     * annuale. Any other count, such as 0, gives an empty string.
     */
    private fun getFormatLength(length: Int): String {
        return when (length) {
            7, 8 -> WEAKLY
            1 -> DAILY
            30, 31, 32 -> MONTHLY
            365, 366 -> YEARLY
            else -> ""
        }
    }

    private fun trackEvent(event: CustomEvent) {
        event.track()
    }

    fun setNamedUserID(context: Context) {
        // A logged-in user binds the Airship contact to the Runa id; otherwise reset detaches the
        // channel from any named contact.
        if (SessionData.isLogged(context))
            UAirship.shared().contact.identify(SessionData.getRunaId(context))
        else
            UAirship.shared().contact.reset()

    }

    fun trackDevice(appId:String){
        UAirship.shared().channel.editAttributes()
            .setAttribute("app_id", appId)
            .apply()
    }
    fun trackOpenApp(date:Date){
        UAirship.shared().channel.editAttributes()
            .setAttribute("day_open_app", date)
            .apply()
    }

    fun trackUserActiveSubscriptionEvent(
        subType: String?,
        canAccess: Boolean?,
        data: ActiveSubscription
    ) {
        UAirship.shared().channel.editAttributes()
            .setAttribute("product_name", data.productName)
            .setAttribute("subscription_type", subType ?: "")
            .setAttribute("can_access", canAccess?.toString()
                ?: "false")
            .setAttribute("product_type", data.productType)
            .setAttribute(
                "product_length",
                getFormatLength(data.productLength)
            )
            .setAttribute("paid_price", data.paidPrice)
            .apply {
                data.daysLeft?.let {
                    setAttribute("days_left", it.toInt())

                }
            }
            .apply {
                data.daysFromActivation?.let { setAttribute("days_from_activation", it.toInt()) }
            }
            .removeAttribute("days_from_expiration")
            .removeAttribute("days_from_deactivation")
            .apply()

    }

    fun trackUserInActiveSubscriptionEvent(
        subType: String?,
        canAccess: Boolean?,
        data: InactiveSubscription
    ) {
        UAirship.shared().channel.editAttributes()
            .setAttribute("product_name", data.productName)
            .setAttribute("subscription_type", subType ?: "")
            .setAttribute("can_access", canAccess?.toString()
                ?: "false")
            .setAttribute("product_type", data.productType)
            .setAttribute(
                "product_length",
                getFormatLength(data.productLength)
            )
            .setAttribute("paid_price", data.paidPrice)

            .apply {
                data.daysFromActivation?.let { setAttribute("days_from_activation", it.toInt()) }
            }
            .apply {
                data.daysFromDeactivation?.let {
                    setAttribute(
                        "days_from_deactivation",
                        it.toInt()
                    )
                }
            }
            .apply {
                data.daysFromExpiration?.let {
                    setAttribute(
                        "days_from_expiration",
                        it.toInt()
                    )
                }
            }
            .removeAttribute("days_left")
            .apply()

    }

    fun trackUserPrivacyEvent(data: Privacy) {
        val event = CustomEvent.Builder("userprivacy")
            .apply {
                // Comparing with true makes a null flag send false.
                addProperty("prv_cookie", data.others == true)
                addProperty("prv_tracking", data.tracking == true)
            }
            .build()
        trackEvent(event)
    }
}
