/*
 * Keeps the Airship channel's tags, used as notification topics, in step with two locally stored
 * topic lists, and reports screen views and custom events. commitSubscriptions edits the tags and
 * then records the topics in the subscribing or cancelling local list.
 * getSubscriptionFromAccengage reads the tags, uses syncTopicFromLocalList on each local list to
 * find changes not yet in the tags, re-applies them and hands back a merged list. Analytics calls
 * run only while the Didomi consent check passes.
 */
package it.rcs.corriere.data.manager

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import io.didomi.sdk.Didomi
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.TopicsCategory

class UrbanAirshipManager  {

    companion object {
        const val TAG = "UrbanAirshipManager"


        const val VIEW_SECTION = "Sezioni"
        const val VIEW_SALVATI = "Salvati"
        const val VIEW_HOMEPAGE = "Homepage"
        const val VIEW_ABBONATI = "Abbonati"
        const val VIEW_CORRIERE_TV = "CorriereTV"
        const val VIEW_NOTIFICACHE = "Notificache"
        const val VIEW_IMPOSTAZIONI = "Impostazioni"
        const val VIEW_CERCA = "Cerca"
        const val VIEW_LOGIN = "Login"
        const val VIEW_REGISTER = "Registrati"
        const val VIEW_DETAIL_ARTICLE = "DetailArticle"
        const val EVENT_VALUE_MANINE = "Manina"
        const val EVENT_KEY_MANINE_: Long = 1001

        /**
         * Keys naming the two local lists, passed as the from argument to SessionData and
         * syncTopicFromLocalList.
         */
        const val TOPICS_SUBSCRIBING = "topics_added"
        const val TOPICS_CANCELLING = "topics_deleted"

        const val DI_RUNA_ID = "runaID"
        const val DI_ABBONATO_DEVICE_ID = "abbonatoDeviceID"


        // Maninaface attribute
        const val MANINE_CATALOG = "catalog"
        const val MANINE_TITLE = "title"
        const val MANINE_CTA = "cta"
        const val MANINE_DESC = "description"



        @Volatile
        private var INSTANCE: UrbanAirshipManager? = null

        /**
         * Double-checked locking: the volatile read skips the lock once set, and the second check
         * inside synchronized stops two threads from each creating an instance.
         */
        fun get() : UrbanAirshipManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: UrbanAirshipManager()
                    .also { INSTANCE = it }
            }
        }
    }

    /**
     * Runs only while SessionData.isInitAccengage reports false and a top stories ID is
     * configured; it then subscribes to that single topic and records it in the subscribing list.
     */
    fun initSubscriptionTopics(ctx: Context) {
        if (!SessionData.isInitAccengage(ctx)) {
            val topstoriesId = getTopStoriesID(ctx)
            if (!TextUtils.isEmpty(topstoriesId)) {
                SessionData.initAirship(ctx)
                commitSubscriptions(ctx, mutableListOf(topstoriesId), null)
            }
        }
    }

    fun cancelAllSectionSubscriptions(ctx: Context) {
        getSubscriptionFromAccengage(ctx) {  result ->
            if (result.isNotEmpty()) {
                val subs = result.toMutableList()
                // The top stories topic is kept, and the other topics in the merged list are
                // unsubscribed.
                subs.remove(getTopStoriesID(ctx))
                commitSubscriptions(ctx, null, subs)
            }
        }
    }

    fun toggleNotificationTopic(key : String) {
        if (subscriptions().contains(key))
            unsubscribe(key)
        else
            subscribe(key)
    }

    fun getTopStoriesID(ctx: Context) : String {
        // Takes the first notification config entry with a non-empty topstories_external_id; no
        // match or no config gives an empty string, which callers test for.
        val id = Configuration.getNotificationConfig(ctx)?.find {
            !TextUtils.isEmpty(it?.topstories_external_id)
        }?.topstories_external_id ?: ""

        return id
    }

    fun subscribe(key : String) {
        val channel = UAirship.shared().channel
        channel.editTags()
            .addTag(key)
            .apply()
    }

    fun subscribe(key : Set<String>) {
        val channel = UAirship.shared().channel
        channel.editTags()
            .addTags(key)
            .apply()
    }

    fun unsubscribe(key : String) {
        val channel = UAirship.shared().channel
        channel.editTags()
            .removeTag(key)
            .apply()
    }

    fun unsubscribe(key : Set<String>) {
        val channel = UAirship.shared().channel
        channel.editTags()
            .removeTags(key)
            .apply()
    }

    fun subscriptions(): Set<String> {
        val channel = UAirship.shared().channel
        return channel.tags
    }

    /**
     * Local list
     */
    private fun getSubscriptionFromLocalList(ctx: Context, from: String) : List<String>? {
        return SessionData.getTopicsFromLocalList(ctx, from)
    }

    /**
     * Splits the stored list named by from against the current tags. For TOPICS_SUBSCRIBING,
     * stored topics already present as tags are written back and missing ones are returned as
     * pending; for TOPICS_CANCELLING the test is reversed. Example: stored subscribing [a, b] and
     * tags [a] writes [a] and returns [b]. No stored list writes and returns empty lists.
     */
    fun syncTopicFromLocalList(ctx: Context, topics: List<String>, from: String) : List<String> {
        var existingSubscriptions = getSubscriptionFromLocalList(ctx, from)

        var subNoSync = ArrayList<String>()
        var unSubNoSync = ArrayList<String>()

        if (existingSubscriptions != null) {
            for (item  in existingSubscriptions) {
                if (from == TOPICS_SUBSCRIBING) {
                    if (topics.contains(item)) {
                        subNoSync.add(item)
                    } else {
                        unSubNoSync.add(item)
                    }
                } else {
                    if (!topics.contains(item)) {
                        subNoSync.add(item)
                    } else {
                        unSubNoSync.add(item)
                    }
                }
            }
        }

        SessionData.setTopicFromToLocalList(ctx, subNoSync, from, false)
        return unSubNoSync
    }

    /**
     * Tags are edited before the local list is updated, with true as the last flag where
     * syncTopicFromLocalList passes false; null or empty lists are skipped.
     */
    fun commitSubscriptions(ctx: Context, subscribingTopics: MutableList<String>?, cancellingTopics: MutableList<String>?) {
        if (!subscribingTopics.isNullOrEmpty()) {
            subscribe(subscribingTopics.toSet())
            SessionData.setTopicFromToLocalList(ctx, subscribingTopics, TOPICS_SUBSCRIBING, true)
        }
        if (!cancellingTopics.isNullOrEmpty()) {
            unsubscribe(cancellingTopics.toSet())
            SessionData.setTopicFromToLocalList(ctx, cancellingTopics, TOPICS_CANCELLING, true)
        }

    }

    fun syncLocalList(activity: Activity, topicsCategoryAvailable: List<TopicsCategory>) {
        getSubscriptionFromAccengage(activity) {
            if (it == null) {
                throw Exception("getSubscriptionFromAccengage result is NULL")
            } else  {
                val topics = it.toList()

                // Marks an item checked when its externalId is in the merged list; other items
                // keep their state.
                topicsCategoryAvailable.forEach { t ->
                    t.items?.forEach {  i ->
                        if ( topics.contains( i?.externalId)) {
                            i?.checked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously and calls callBack once. The pending lists come from the tag snapshot
     * taken before the commit, so the result is that snapshot plus both pending lists. Example:
     * tags [a], subscribing list [a, b], cancelling list [a] give topicSubs [b] and topicUnSubs
     * [a]; b is added, a removed, and callBack gets [a, b, a].
     */
    fun getSubscriptionFromAccengage(ctx: Context, callBack: (List<String>) -> Unit) {
        val topics = subscriptions()
        val topicSubs = syncTopicFromLocalList(ctx, topics.toList(), TOPICS_SUBSCRIBING)
        val topicUnSubs = syncTopicFromLocalList(ctx, topics.toList(), TOPICS_CANCELLING)
        // Execute all local sync changes for subscribe and unsubscribe
        commitSubscriptions(ctx, topicSubs.toMutableList(), topicUnSubs.toMutableList())
        // Merge current tags with the topics that are still not in sync
        val function = { result: List<String>, subsNoSync: List<String>, unSubsNoSync: List<String> ->
            val l = result.toMutableList()
            l.addAll(subsNoSync)
            l.addAll(unSubsNoSync)
            l
        }
        val subAddUnSubDel = function(topics.toList(), topicSubs, topicUnSubs)
        callBack(subAddUnSubDel)
    }

    fun track(eventName: String, eventValue: String) {
        val event: CustomEvent = CustomEvent.newBuilder(eventName)
            .setEventValue(eventValue)
            .build()
        event.track()
    }

    fun trackEventManine(ctx: Context) {
        if (isActiveAccengageVendor()) {
            // The event name is the numeric constant as a string; nothing is sent without vendor
            // consent.
            val event: CustomEvent = CustomEvent.newBuilder(EVENT_KEY_MANINE_.toString())
                .addProperty("string-type-field", "Manina")
                .build()
            event.track()
        }
    }

    fun isSubscribed(key : String) : Boolean {
        return UAirship.shared().channel.tags.contains(key)
    }

    fun setView(ctx: Context, viewName: String) {
        if (isActiveAccengageVendor()) {
            Log.d(TAG, "ViewName: $viewName")
            UAirship.shared().analytics.trackScreen(viewName)
        }
    }

    fun isActiveAccengageVendor() : Boolean {
        // True only when Didomi is ready and the consent status for this vendor and its required
        // purposes is exactly true, so a null status counts as no consent.
        return Didomi.getInstance().isReady &&
                Didomi.getInstance().
                getUserConsentStatusForVendorAndRequiredPurposes("c:airship-CF8wgMbL") == true
    }

    fun manageDataCollection(ctx: Context, option: Boolean) {
        // Passes option straight to Airship's data collection switch.
        UAirship.shared().setDataCollectionEnabled(option)
    }
}
