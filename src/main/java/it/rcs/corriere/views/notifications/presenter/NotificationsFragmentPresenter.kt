/*
 * Presenter for the notification settings screen. It subscribes to or unsubscribes from one
 * broadcast topic, stores the user's choice in session data, and reports that stored choice and
 * whether the system allows notifications.
 */
package it.rcs.corriere.views.notifications.presenter

import android.content.Context

import androidx.core.app.NotificationManagerCompat

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.platform.helpers.NotificationsHelper

class NotificationsFragmentPresenter constructor(private val mView: View) : BaseNotificationPresenter<NotificationsFragmentPresenter.View>(mView) {
    /**
     * The view must return a non-null context at construction, or the !! throws.
     */
    private var mNotificationsHelper: NotificationsHelper = NotificationsHelper(mView.context()!!)

    interface View : BaseNotificationPresenter.View {

        fun showMessageError(error: CharSequence)

    }

    fun getPresenterView(): View = mView

    fun setAppNotificationsEnable(enable: Boolean, ctx: Context) {
        if (enable) {
            mNotificationsHelper.subscribeToTopic("android_all_v3")
        } else {
            mNotificationsHelper.unsubscribeFromTopic("android_all_v3")
        }
        // The stored flag is updated with each topic change, so it records the last requested
        // state.
        SessionData.setEnableNotifications(enable, ctx)
    }

    fun isAppNotificationEnable(ctx: Context): Boolean {
        return SessionData.isEnableNotifications(ctx)
    }

    /**
     * This can be false even when the app flag is on, because the user can block notifications in
     * system settings.
     */
    fun isSystemNotificationEnable(ctx: Context): Boolean {
        val manager = NotificationManagerCompat.from(ctx)

        return manager.areNotificationsEnabled()
    }

}
