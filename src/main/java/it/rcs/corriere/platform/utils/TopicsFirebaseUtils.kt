/*
 * Keeps notification topic subscriptions in step across three places: the topics reported by
 * TopicsManager, two pending lists that SessionData stores under TOPICS_SUBSCRIBING and
 * TOPICS_CANCELLING, and the subscribe and unsubscribe calls on NotificationsHelper.
 * getSubscribedTopics fetches the reported topics on the main dispatcher and reconciles both local
 * lists through syncTopicFromLocalList. It then re-pushes whatever is still pending through
 * commitSubscriptions and hands a merged list to a callback, which syncLocalList and
 * cancelAllSectionSubscriptions build on. Podcast series are tracked apart, in a comma-terminated
 * checked-podcast string and in two in-memory pending lists that savePreferences flushes.
 */
package it.rcs.corriere.platform.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.dto.TopicsCategory
import it.rcs.corriere.platform.helpers.NotificationsHelper
import it.rcs.corriere.platform.manager.TopicsManager
import it.rcs.corriere.utils.externalIdTopicFormat
import it.rcs.corriere.utils.topics.TopicsHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps local lists of topic subscriptions, so topic selections can be saved locally
 * and then pushed through NotificationsHelper
 */
class TopicsFirebaseUtils {

    companion object {

        const val TAG = "TopicsFirebaseManager"
        /**
         * Keys of the two SessionData pending lists; syncTopicFromLocalList treats
         * TOPICS_SUBSCRIBING one way and any other key as a cancellation list.
         */
        const val TOPICS_SUBSCRIBING = "topics_added"
        const val TOPICS_CANCELLING = "topics_deleted"
        const val EVENT_VALUE_MANINE = "vetrina_open"
        const val PUSH_NEED_CHECK_VENDORS = false

        @Volatile
        private var INSTANCE: TopicsFirebaseUtils? = null


        /**
         * Double-checked locking: the volatile field is read without the lock and read again
         * inside it, so concurrent first callers share one instance and with it the pending
         * podcast lists.
         */
        fun get(): TopicsFirebaseUtils =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: TopicsFirebaseUtils().also { INSTANCE = it }
            }
    }

    /**
     * Returns the topics saved in the local list [from]
     */
    private fun getSubscriptionFromLocalList(ctx: Context, from: String): List<String>? =
        SessionData.getTopicsFromLocalList(ctx, from)

    fun syncLocalList(activity: Activity, topicsCategoryAvailable: List<TopicsCategory>) {
        // The lambda runs later, on the main dispatcher, so the checked flags and SessionData
        // values change after syncLocalList has already returned.
        getSubscribedTopics(activity) { accengageTopics: List<String>? ->
            if (accengageTopics == null)
                throw Exception("getSubscriptionFromAccengage result is NULL")

            val topics = accengageTopics.toList()
            var checkedTopics = ""
            var checkedPodcasts = ""

            for (category in topicsCategoryAvailable) {
                category.items?.forEach {
                    // An item counts as checked when its formatted externalId is among the fetched
                    // topics, and checkedTopics builds a comma-terminated string such as "a,b,".
                    if (topics.contains(it.externalId?.externalIdTopicFormat())) {
                        it.checked = true

                        checkedTopics = checkedTopics.plus(it.externalId?.externalIdTopicFormat()).plus(",")
                    }
                }
            }

            SessionData.setCheckedTopicsExternalId(activity, checkedTopics)

            // Every fetched topic that matched no category item is treated as a podcast; splitting
            // "a,b," also yields an empty piece, which no fetched topic equals.
            topics.forEach {
                if (!checkedTopics.split(",").contains(it)) {
                    checkedPodcasts = checkedPodcasts.plus(it.externalIdTopicFormat()).plus(",")
                }

            }

            SessionData.setCheckedPodcast(activity, checkedPodcasts)
        }
    }

    /**
     * Returns the topics of the local list [from] that are not yet in sync with [otherTopics],
     * so they still have to be pushed; the others are saved back into the local list
     */
    fun syncTopicFromLocalList(ctx: Context, otherTopics: List<String>, from: String): List<String>{
        // Example for TOPICS_SUBSCRIBING: local [a,b], remote [a] returns [b] and passes [a] back
        // with the false flag. For cancellations, local [c,d], remote [d] returns [d]. A null
        // local list returns an empty list and stores an empty one.
        val localTopics = getSubscriptionFromLocalList(ctx, from)
        val topicsToPush = ArrayList<String>()
        val topicSaveInLocal = ArrayList<String>()
        localTopics?.forEach { lt ->
            if (from == TOPICS_SUBSCRIBING) {
                if (otherTopics.contains(lt)) {
                    topicSaveInLocal.add(lt)
                } else {
                    topicsToPush.add(lt)

                }
            } else {
                if (!otherTopics.contains(lt)) {
                    topicSaveInLocal.add(lt)
                } else {
                    topicsToPush.add(lt)
                }

            }
        }

        SessionData.setTopicFromToLocalList(ctx, topicSaveInLocal, from, false)
        return topicsToPush
    }

    /**
     * Subscribes and unsubscribes the given topics,
     * then records them into the local lists
     */
    fun commitSubscriptions(ctx: Context, subscribingTopics: MutableList<String>?, cancellingTopics: MutableList<String>?) {
        // toSet drops duplicates only for the NotificationsHelper calls, while SessionData gets
        // the lists as given. A topic in both lists is subscribed first and then unsubscribed.
        if(!subscribingTopics.isNullOrEmpty()) {
            subscribe(ctx, subscribingTopics.toSet())
            SessionData.setTopicFromToLocalList(ctx, subscribingTopics, TOPICS_SUBSCRIBING, true)
        }

        if(!cancellingTopics.isNullOrEmpty()) {
            unsubscribe(ctx, cancellingTopics.toSet())
            SessionData.setTopicFromToLocalList(ctx, cancellingTopics, TOPICS_CANCELLING, true)
        }
    }

    /**
     * Same recording as commitSubscriptions but without any NotificationsHelper call.
     */
    private fun commitSubscriptionsPodcast(ctx: Context, subscribingTopics: MutableList<String>?, cancellingTopics: MutableList<String>?) {
        if(!subscribingTopics.isNullOrEmpty()) {
            SessionData.setTopicFromToLocalList(ctx, subscribingTopics, TOPICS_SUBSCRIBING, true)
        }

        if(!cancellingTopics.isNullOrEmpty()) {
            SessionData.setTopicFromToLocalList(ctx, cancellingTopics, TOPICS_CANCELLING, true)
        }
    }

    /**
     * Fetches the subscribed topics, pushes the local changes still not in sync
     * and passes the merged list to [callBack]
     */
     fun getSubscribedTopics(ctx: Context, callBack:(List<String>) -> Unit) {
        // Each call makes its own scope and Job, not bound to any lifecycle. Example: local
        // subscriptions [a,b], local cancellations [c], remote [a,c] gives a push of [b] and [c],
        // then [a,c,b] minus c, so the callback receives [a,b].
        CoroutineScope(Job() + Dispatchers.Main).launch {
            val resultSet = TopicsManager.get().getSubscribedTopics(ctx)
            val localOnlySubscriptions = syncTopicFromLocalList(ctx, resultSet.toList(), TOPICS_SUBSCRIBING)
            val localOnlyCancellings = syncTopicFromLocalList(ctx, resultSet.toList(), TOPICS_CANCELLING)

            commitSubscriptions(ctx, localOnlySubscriptions.toMutableList(), localOnlyCancellings.toMutableList())

            val allTopicsSubscribed = resultSet.toMutableList()
            allTopicsSubscribed.addAll(localOnlySubscriptions)
            allTopicsSubscribed.removeAll(localOnlyCancellings)

            callBack.invoke(allTopicsSubscribed)
        }
    }

    fun cancelAllSectionSubscriptions(ctx: Context) {
         // The top stories topic is removed so it stays subscribed, and an empty result cancels
         // nothing.
         getSubscribedTopics(ctx) {
             if(it.isNotEmpty()) {
                 val list = it.toMutableList()
                 list.remove(getTopStoriesID(ctx).externalIdTopicFormat())
                 commitSubscriptions(ctx, null, list)
             }
         }
    }

    fun initSubscriptionTopics(ctx: Context){
        // Runs only while SessionData.isInitAccengage is false and a top stories id is configured.
        // With an empty id nothing is stored, so later calls try again.
        if(!SessionData.isInitAccengage(ctx)) {
            val topIdExternal = getTopStoriesID(ctx).externalIdTopicFormat()
            if(!TextUtils.isEmpty(topIdExternal)) {
                SessionData.initAirship(ctx)
                commitSubscriptions(ctx, mutableListOf(topIdExternal), null)
            }
        }
    }

     fun getTopStoriesID(ctx: Context): String {
         // Takes the first notification config entry with a non-empty topstories_external_id; a
         // null config or no match gives "".
         return Configuration.getNotificationConfig(ctx)?.find { !TextUtils.isEmpty(it.topstories_external_id) }?.topstories_external_id?.externalIdTopicFormat() ?: ""
    }

    fun manageMigrationFromAirship(ctx: Context){
        var topics = SessionData.getCheckedTopics(ctx)
        // Runs once: the flag is set only after the topics have been converted and committed.
        if (!SessionData.getMigrationFromAirship(ctx)){
            val localTopicsNameToBeSubscribed = topics.split(",")
            // Names that TopicsHelper cannot resolve are dropped, so the external list can be
            // shorter than the name list.
            val topicsExternalToBeSubscribed = localTopicsNameToBeSubscribed.mapNotNull { name ->
                TopicsHelper.findExternalIdInTopicListFromName(name)?.externalIdTopicFormat()
            }.toMutableList()
            val topStoriesName = TopicsHelper.findNameInTopicListFromExternalId(getTopStoriesID(ctx))

            topStoriesName?.let { nn ->
                if (topics.contains(nn).not()) {
                    // Example: topics "x,y" with top stories name "t" becomes "x,y,t", while an
                    // empty string becomes "t,".
                    if (topics.isEmpty()) {
                        topics += "$nn,"
                    } else
                        topics += ",$nn"

                    topicsExternalToBeSubscribed.add(getTopStoriesID(ctx))
                }
            }

            SessionData.setCheckedTopics(ctx, topics)
            SessionData.setCheckedTopicsExternalId(ctx, topicsExternalToBeSubscribed.joinToString(","))


            // Subscribes the resolved external ids and cancels the old name entries from the
            // checked-topics string.
            commitSubscriptions(ctx, topicsExternalToBeSubscribed.toMutableList(), localTopicsNameToBeSubscribed.toMutableList())
            SessionData.setMigrationFromAirship(ctx, true)
        }
    }

    private fun subscribe(context: Context, key: Set<String>) {
        // A new NotificationsHelper is built for every topic.
        for (s in key) {
            NotificationsHelper(context).subscribeToTopic(s)
        }
    }

    private fun unsubscribe(context: Context, key: Set<String>) {
        for (s in key) {
            NotificationsHelper(context).unsubscribeFromTopic(s)
        }
    }

    fun subscriptions(context: Context): List<String> {
        // Splitting drops the empty piece left by a trailing comma, and distinct removes repeats.
        // This function and the private subscriptions list share a name but are separate members.
        return SessionData.getCheckedTopicsExternalId(context).split(",").filter { it.isNotEmpty() }.distinct()
    }

    fun toggleNotificationTopicPodcastSeries(context: Context, notificationId: String){
        // NotificationsHelper gets the raw id, while the checked-podcast string stores the
        // formatted one.
        if(isLocallySubscribedPodcastSeries(context, notificationId)) {
            unSubscribeTopicPodcastAndSeries(context, notificationId)
            unsubscribePodcastSerieToLocalList(context, notificationId.externalIdTopicFormat())
        } else {
            subscribeTopicPodcastAndSeries(context, notificationId)
            subscribePodcastSerieToLocalList(context, notificationId.externalIdTopicFormat())
        }
    }

    /**
     * Pending podcast changes live in memory on the singleton. savePreferences copies them and
     * then clears them.
     */
    private val subscriptions = mutableListOf<String>()
    private val unsubscriptions = mutableListOf<String>()

    /**
     * The copies keep the lists given to commitSubscriptionsPodcast intact when the fields are
     * cleared right after.
     */
    fun savePreferences(context: Context){
        val subscriptions = mutableListOf<String>()
        val unsubscriptions = mutableListOf<String>()

        this.subscriptions.forEach {
            subscriptions.add(it)
        }

        this.unsubscriptions.forEach {
            unsubscriptions.add(it)
        }

        commitSubscriptionsPodcast(context, subscriptions, unsubscriptions)
        this.subscriptions.clear()
        this.unsubscriptions.clear()
    }

    fun subscribeTopic(notificationId: String){
        // Removing the id from the opposite list means a later toggle wins, but add does not
        // dedupe repeated calls.
        unsubscriptions.remove(notificationId.externalIdTopicFormat())
        subscriptions.add(notificationId.externalIdTopicFormat())
    }

    fun unSubscribeTopic(notificationId: String){
        subscriptions.remove(notificationId.externalIdTopicFormat())
        unsubscriptions.add(notificationId.externalIdTopicFormat())
    }

    private fun subscribePodcastSerieToLocalList(context: Context, notificationId: String){
        // Appending "id," keeps the string comma-terminated; repeats are possible and are
        // collapsed on read by distinct.
        val podcastsSubscriptions = SessionData.getCheckedPodcast(context).plus("$notificationId,")
        SessionData.setCheckedPodcast(context, podcastsSubscriptions)
    }

    private fun unsubscribePodcastSerieToLocalList(context: Context, notificationId: String){
        // Removes every occurrence of "id,", ignoring case.
        val podcastsSubscriptions = SessionData.getCheckedPodcast(context).replace("$notificationId,", "", true)

        SessionData.setCheckedPodcast(context, podcastsSubscriptions)
    }

    private fun getLocalSubscriptionsPodcastSeries(context: Context): List<String>{
        return SessionData.getCheckedPodcast(context).split(",").filter { it.isNotEmpty() }.distinct()
    }

    fun isLocallySubscribedPodcastSeries(context: Context, key: String): Boolean{
         // The key is formatted before comparing, because the stored entries are formatted ids.
         return getLocalSubscriptionsPodcastSeries(context).contains(key.externalIdTopicFormat())
    }

    private fun subscribeTopicPodcastAndSeries(context: Context, key: String){
        NotificationsHelper(context).subscribeToTopic(key)
    }

    private fun unSubscribeTopicPodcastAndSeries(context: Context, key: String){
        NotificationsHelper(context).unsubscribeFromTopic(key)
    }
}
