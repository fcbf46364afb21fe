/*
 * Wraps the Didomi consent SDK in one singleton: init starts the SDK with an Application, and the
 * other entry points queue their work with onReady so it runs once the SDK is ready.
 * showDidomiDialog keeps one registered event listener at a time. Each agree, disagree or save
 * choice passes to the recommendation engine, to updateDidomiDeviceInfo and to analytics before
 * the optional onNext callback runs. checkUserConsent reads consent state at once and answers
 * false while the SDK is not ready.
 */
package it.rcs.corriere.utils

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.libraries.rcsrecommendation.RCSRecommendation

object DidomiUtils {
    /**
     * Vendor IDs are matched against the user's globally enabled vendors when preferences are
     * saved.
     */
    const val RECCOMANDATION_VENDOR_IT = "c:rcsrecomm-PrEaHd4i"
    const val SALESFORCE_VENDOR_ID = "506"
    private const val URBAN_AIRSHIP_VENDOR_ID: String = "c:airship-CF8wgMbL"
    private const val TAG = "DidomiUtils"
    /**
     * Holds the listener last added by showDidomiDialog, so the next call can remove it before
     * adding a new one.
     */
    private var didomiEventListener: EventListener? = null


    /**
     * Initialize the Didomi SDK.
     * @param application application object
     */
    fun init(application: Application) {
        // Any exception from initialize is logged and swallowed, so app startup continues without
        // a working consent SDK.
        try{
            Didomi.getInstance()
                .initialize(
                    application,
                    DidomiInitializeParameters(
                        apiKey = "YOUR_DIDOMI_API_KEY",
                        noticeId = "YOUR_DIDOMI_NOTICE_ID"
                    )
                )
        } catch (e: Exception) {
            Log.e(TAG, "Error while initializing the Didomi SDK", e)
        }

    }

    /**
     * Set up the Didomi UI once the SDK is ready.
     * @param activity Activity object
     */
    @JvmStatic
    @Throws(Exception::class)
    fun showDialog(activity: AppCompatActivity) {
        Didomi.getInstance().onReady {
            Didomi.getInstance().setupUI(activity)
        }
    }

    /**
     * Show the Didomi preferences screen once the SDK is ready.
     * @param activity Activity object
     */
    fun showPreferences(activity: AppCompatActivity) {
        Didomi.getInstance().onReady {
            Didomi.getInstance().showPreferences(
                activity
            )
        }
    }

    /**
     * Show notice dialog.
     * @param activity Activity object
     */
    fun forceShowNotice(activity: AppCompatActivity) {
        Didomi.getInstance().onReady {
            Didomi.getInstance()
                .forceShowNotice(
                    activity
                )
        }
    }


    /**
     * Check whether the user has consented to all required purposes.
     * @return Boolean value
     */
    fun checkUserConsent(): Boolean {
        if (Didomi.getInstance().isReady) {
            // Only the counts are compared, not the IDs. For example, 3 enabled consent purposes
            // against 3 required purposes gives true, and 2 against 3 gives false.
            return Didomi.getInstance().getUserStatus().purposes.consent.enabled.size == Didomi.getInstance().getRequiredPurposeIds().size
        }
        return false
    }

    private fun temporalDisableAllTopics(ctx: Context) {
        TopicsFirebaseUtils.get().cancelAllSectionSubscriptions(ctx)
    }


    /**
     * onNext comes first with a default, so Kotlin callers pass ctx by name. Java callers see a
     * static method and must pass both arguments.
     */
    @JvmStatic
    fun showDidomiDialog(onNext: (() -> Unit)? = null, ctx: AppCompatActivity) {
        Didomi.getInstance().onReady {

            // Runs each time the ready callback fires, so every call to this method records one
            // banner display.
            AnalyticsTracker.get().trackShowBannerDidomi(ctx)

            // Removing the previous listener keeps repeated calls from stacking handlers that
            // would each fire onNext for the same click.
            didomiEventListener?.let { Didomi.getInstance().removeEventListener(it) }
            val listener = object : EventListener {

// Listen to noticeClickAgree events
                override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                    super.noticeClickAgree(event)

                    // Agreeing on the notice grants consent to both the recommendation engine and
                    // the device info update.
                    RCSRecommendation.engine().setUserPrivacyConsent(true)
                    updateDidomiDeviceInfo(ctx, true)

                    AnalyticsTracker.get().trackDidomiAgreeAndClose(ctx)

                    onNext?.invoke()
                }

                override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                    super.preferencesClickAgreeToAll(event)

                    RCSRecommendation.engine().setUserPrivacyConsent(true)
                    updateDidomiDeviceInfo(ctx, true)

                    AnalyticsTracker.get().trackDidomiClickAgreeToAll(ctx.applicationContext)

                    onNext?.invoke()
                }

                override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                    super.preferencesClickDisagreeToAll(event)

                    // Disagreeing to all withdraws consent in the same two places before tracking
                    // and continuing.
                    RCSRecommendation.engine().setUserPrivacyConsent(false)
                    updateDidomiDeviceInfo(ctx, false)

                    AnalyticsTracker.get()
                        .trackDidomiClickDisagreeToAll(ctx.applicationContext)

                    onNext?.invoke()
                }

                override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
                    super.noticeClickMoreInfo(event)

                    // Only tracked. onNext is not called here, because the user is still making a
                    // choice in the next screen.
                    AnalyticsTracker.get().trackDidomiShowMoreInfoBotton(ctx)

                }

                override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
                    super.noticeClickDisagree(event)

                    // Shares the disagree-to-all tracking event with the preferences screen, so
                    // analytics does not separate the two disagree paths.
                    RCSRecommendation.engine().setUserPrivacyConsent(false)
                    updateDidomiDeviceInfo(ctx, false)

                    AnalyticsTracker.get()
                        .trackDidomiClickDisagreeToAll(ctx.applicationContext)

                    onNext?.invoke()
                }

                override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                    super.preferencesClickSaveChoices(event)

                    // Unlike the other handlers, consent is read per vendor. For example, if the
                    // recommendation vendor is enabled but the Airship vendor is not,
                    // recommendations get true and updateDidomiDeviceInfo gets false.
                    val rec =
                        Didomi.getInstance().getUserStatus().vendors.global.enabled.contains(
                            RECCOMANDATION_VENDOR_IT
                        )
                    RCSRecommendation.engine().setUserPrivacyConsent(rec)

                    val airshipConsent =
                        Didomi.getInstance().getUserStatus().vendors.global.enabled.contains(
                            URBAN_AIRSHIP_VENDOR_ID
                        )
                    updateDidomiDeviceInfo(ctx.applicationContext, airshipConsent)

                    AnalyticsTracker.get()
                        .trackDidomiCheckPreferencesSave(ctx.applicationContext)

                    onNext?.invoke()
                }
            }
            // The field is stored before registration so the next showDidomiDialog call can remove
            // this exact instance.
            didomiEventListener = listener
            Didomi.getInstance().addEventListener(listener)

        }
        // Called at once, outside the ready callback. showDialog waits for readiness itself before
        // setting up the UI.
        showDialog(ctx)
    }


    internal fun checkConsentIfNeededForFirebaseTopics(context: Context): Boolean {
        return true
    }
    internal fun checkConsentIfNeededForBlueshift(context: Context): Boolean {
        return true
    }

    internal fun updateDidomiDeviceInfo(context: Context, option: Boolean) {}
}
