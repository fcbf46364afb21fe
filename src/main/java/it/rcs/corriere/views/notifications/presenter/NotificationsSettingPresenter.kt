/*
 * Backs the notification settings screen: it turns the app-wide push topic on or off and stores
 * that flag, reports whether the OS allows notifications, and builds the topic categories shown to
 * the user. getTopicsAvailable runs on the activity's lifecycle scope, takes categories from the
 * cache or a refresh, and waits for the subscribed-topics callback before merging. The merge keeps
 * only categories named in the notification config, in config order, copies the config's display
 * fields onto them and checks items whose formatted externalId is already subscribed. The config
 * is read lazily from the view's activity and then reused.
 */
package it.rcs.corriere.views.notifications.presenter

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope

import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.NotificationConfig
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.data.dto.TopicsCategory
import it.rcs.corriere.platform.helpers.NotificationsHelper
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.externalIdTopicFormat
import it.rcs.corriere.utils.topics.TopicsHelper
import it.rcs.corriere.views.notifications.contract.NotificationSettingContract

import kotlinx.coroutines.launch

class NotificationsSettingPresenter(val context: Context) : BasePresenter<NotificationSettingContract.View>(), NotificationSettingContract.Presenter {

    /**
     * Stays null until a call finds a view with an activity; once loaded it is never reloaded for
     * the life of this presenter.
     */
    private var notificationConfig: List<NotificationConfig>? = null
    private var mNotificationsHelper: NotificationsHelper

    init {
        this.mNotificationsHelper = NotificationsHelper(context)
    }

    override fun getNotificationConfig(): List<NotificationConfig>? {
        // Needs an attached view, since view!! throws otherwise; with no activity the result stays
        // null and later calls try again.
        if (this.notificationConfig == null && this.view!!.mActivity != null) {
            this.notificationConfig = Configuration.getNotificationConfig(this.view!!.mActivity as Context)
        }
        return this.notificationConfig
    }

    /**
     * Only the fixed topic is changed here; the stored flag is written after the subscribe or
     * unsubscribe call, whatever it was.
     */
    override fun setAppNotificationsEnable(enable: Boolean, ctx: Context) {
        if (enable) {
            this.mNotificationsHelper.subscribeToTopic("android_all_v3")
        } else {
            this.mNotificationsHelper.unsubscribeFromTopic("android_all_v3")
        }
        SessionData.setEnableNotifications(enable, ctx)
    }

    override fun isAppNotificationEnable(ctx: Context): Boolean {
        return SessionData.isEnableNotifications(ctx)
    }

    /**
     * Reflects the OS-level permission, which can differ from the app flag returned above.
     */
    override fun isSystemNotificationEnable(ctx:Context):Boolean{
        return NotificationManagerCompat.from(ctx).areNotificationsEnabled()
    }

    override fun getTopicsAvailable(context: Context) {
        val activity = view.mActivity
        // With no activity nothing runs, so the loading state is never shown or cleared.
        activity?.lifecycleScope?.launch {
            view.setLoading(true)
            // Exceptions thrown inside the callback are caught only if the callback runs before
            // getSubscribedTopics returns.
            runCatching {
                val listCategories = if( TopicsHelper.cachedTopicList.isNotEmpty()) TopicsHelper.cachedTopicList else TopicsHelper.refreshTopicsAvailable(activity)
                TopicsFirebaseUtils.get().getSubscribedTopics(context) {
                    val itemsUpdate = updateItemsNotificationSetting(listCategories,TopicsFirebaseUtils.get().subscriptions(context))
                    view.onTopicsPrepare(itemsUpdate)
                    // Loading is cleared only when the callback fires.
                    view.setLoading(false)
                }
            }.onFailure {
                view.setLoading(false)
                view.showErrorMessage(it.message.orEmpty())
            }
        }
    }

    /**
     * update items with filter and checked
     */
    private fun updateItemsNotificationSetting(listCategories: List<TopicsCategory>, subscribeTopicsId : List<String>): List<TopicsCategory> {
        val listItems = ArrayList<TopicsCategory>()
        val topicsAvailable = this.getNotificationConfig()
        // Example: config names [A, B] and categories [B, C, A] give [A, B]; C is dropped, and a
        // config name with no category is skipped.
        topicsAvailable?.forEach { item->
            val topicCategory = findCategoryByName(listCategories, item.name)
            topicCategory?.apply {
                this.filterLetter = item.filterLetter
                this.filterFind = item.filterFind
                this.showAvatar = item.showAvatar
                this.description = item.description
                this.topStoriesId = item.topstories_id
                updateCategoryItems(this.items,subscribeTopicsId)
                listItems.add(this)
            }
        }
        return listItems
    }

    /**
     * Exact, case-sensitive match on name; the first match wins.
     */
    private fun findCategoryByName(listCategories: List<TopicsCategory>, name: String?):TopicsCategory?{
        listCategories.forEach {
            if(name == it.name){
                return  it
            }
        }
        return null
    }

    private fun updateCategoryItems(topicsAvailable:List<TopicItem>?,topicsSubscriber:List<String> ){
        topicsAvailable?.forEach {
            // Items without an externalId get a null title, which the list of strings never
            // contains. Items are only ever set to checked here, never cleared.
            val topicTitle = if(it.externalId != null) it.externalId!!.externalIdTopicFormat() else null
            if(topicsSubscriber.contains(topicTitle)){
                it.checked = true
            }
        }
    }
}
