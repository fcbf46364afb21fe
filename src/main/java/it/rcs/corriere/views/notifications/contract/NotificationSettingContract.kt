/*
 * Defines the notification settings contracts. The presenter reads configuration, checks app-level
 * and system-level notification state, toggles the app-level flag and requests topics, while the
 * view accepts TopicsCategory lists.
 */
package it.rcs.corriere.views.notifications.contract

import android.content.Context

import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.data.dto.NotificationConfig
import it.rcs.corriere.data.dto.TopicsCategory

interface NotificationSettingContract {
    interface View: BaseContract.View, BaseContract.LoadingView{
        fun onTopicsPrepare(listTopics: List<TopicsCategory>)
    }

    interface Presenter: BaseContract.Presenter<View>{
        /**
         * Nullable return, so callers must handle a missing configuration.
         */
        fun getNotificationConfig(): List<NotificationConfig>?
        fun isAppNotificationEnable(ctx: Context) : Boolean
        fun setAppNotificationsEnable(enable: Boolean, ctx: Context)
        fun isSystemNotificationEnable(ctx: Context) : Boolean
        fun getTopicsAvailable(context: Context)
    }
}
