/*
 * Holds one category's topics, filters them for the view, and buffers subscription changes until
 * savePreferences sends them. updateListTopics must come first, since it sets both the topics and
 * the top-stories id that getTopics and sortTopics depend on. subscribeTopic and unSubscribeTopic
 * move a topic's formatted externalId, plus a "signatures__" form when its note is non-empty, from
 * one pending list to the other. savePreferences commits the pending lists and empties them.
 */
package it.rcs.corriere.views.notifications.presenter

import android.text.TextUtils

import it.rcs.corriere.base.BasePresenter
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.utils.externalIdTopicFormat
import it.rcs.corriere.views.notifications.contract.TopicsFragmentContract

class TopicsFragmentPresenter: BasePresenter<TopicsFragmentContract.View>() ,TopicsFragmentContract.Presenter {

    companion object{
        const val FILTER_ALL = "TUTTI"
        const val TAG = "TopicsFragmentPresenter"
    }

    private val topics: MutableList<TopicItem> = mutableListOf()
    /**
     * Pending ids. Adding an id to one list removes it from the other, so the last action on a
     * topic wins, but repeating the same action adds a duplicate.
     */
    private val subscriptions: MutableList<String> = ArrayList()
    private val unsubscriptions: MutableList<String> = ArrayList()

    /**
     * Update the list of topics available
     */
    override fun updateListTopics(items: List<TopicItem>? , topStoriesId:Int) {
        this.topics.clear()
        items?.let {
            this.topics.addAll(items)
        }
        // A value of 0 turns off the top-stories handling in sortTopics.
        this.topStoriesId = topStoriesId
    }


    /**
     * Give list of topics based on the checked state and the textFilter
     */
    override fun getTopics (
        state: Boolean,
        textFilter: String,
        isByFirstLetter: Boolean
    ): List<TopicItem> {
        val result = mutableListOf<TopicItem>()

        for(topic in topics) {

            // The top-stories topic is in every state=true result, whatever its checked state or
            // the filter, and is never in a state=false result.
            if ( topStoriesId.toString() == topic.id && state){
                result.add(topic)
                continue
            }
            if (topic.checked != state )
                continue
            if (topStoriesId.toString() == topic.id)
                continue
            // Example: with textFilter "m", letter mode keeps a topic whose note is "M", and name
            // mode keeps "Milano"; an empty filter keeps every topic with the matching state.
            if (!TextUtils.isEmpty(textFilter)) {
                if (isByFirstLetter && !TextUtils.isEmpty(topic.note) && textFilter.equals(topic.note,true)) {
                    result.add(topic)
                } else if (isByFirstLetter == false){
                    if ( topic.name?.contains(textFilter,true) == true) {
                        result.add(topic)
                    }
                }
                continue
            }

            result.add(topic)
        }

        sortTopics(result)

        return result
    }

    /**
     * Give the list of initial letters list to use when filter by note key value is true
*/
    override fun getLettersFilter(): ArrayList<String> {
        // Example: notes ["R", "B", null, "R"] give ["TUTTI", "B", "R"].
        val letters = arrayListOf<String>()
        topics.forEach{
            if(!TextUtils.isEmpty(it.note) && !letters.contains(it.note)){
                letters.add(it.note!!)
            }
        }
        letters.sort()
        letters.add(0, FILTER_ALL)
        return letters
    }


    private var topStoriesId = 0
    /**
     * The last matching top-stories item moves to index 0; the others keep their order.
     */
    private fun sortTopics(result:MutableList<TopicItem>){
        if(topStoriesId != 0 ) {
            var itemToMove : TopicItem? = null
            for(topic in result) {
                if (topStoriesId.toString() == topic.id) {
                     itemToMove = topic
                }
            }
            if (itemToMove != null ) {
                result.remove(itemToMove)
                result.add(0, itemToMove)
            }
        }
    }

    /**
     * Prepare the items to be subscribed
     */
    override fun subscribeTopic (topic : TopicItem){
        // The "signatures__" form is used only when the note is non-null and non-empty.
        // externalId!! throws when externalId is null.
        topic.note?. let {
            if (it.isNotEmpty()) {
                unsubscriptions.remove("signatures__${topic.externalId!!.externalIdTopicFormat()}")
                subscriptions.add("signatures__${topic.externalId!!.externalIdTopicFormat()}")
            }
        }

        unsubscriptions.remove(topic.externalId!!.externalIdTopicFormat())
        subscriptions.add(topic.externalId!!.externalIdTopicFormat())
    }

    /**
     * Prepare the items to be unsubscribed
     */
    override fun unSubscribeTopic(topic: TopicItem) {
        topic.note?.let {
            if (it.isNotEmpty()) {
                subscriptions.remove("signatures__${topic.externalId!!.externalIdTopicFormat()}")
                unsubscriptions.add("signatures__${topic.externalId!!.externalIdTopicFormat()}")
            }
        }
        subscriptions.remove(topic.externalId!!.externalIdTopicFormat())
        unsubscriptions.add(topic.externalId!!.externalIdTopicFormat())

    }

    /**
     * Store new Firebase subscriptions preferences sending lists of topics to subscribe/unsubscribe
     */
    override fun savePreferences() {
        // Commits snapshots of both lists, then clears the pending lists.
        val copyOfsubscriptions = ArrayList<String>()
        val copyOfunsubscriptions = ArrayList<String>()
        for (topic in subscriptions){
            copyOfsubscriptions.add(topic)
        }
        for(topic in unsubscriptions){
            copyOfunsubscriptions.add(topic)
        }

        // view.mActivity!! throws without an activity, and then the pending lists are not cleared.
        // They are cleared only after commitSubscriptions returns.
        TopicsFirebaseUtils().commitSubscriptions(view.mActivity!!,copyOfsubscriptions,copyOfunsubscriptions)
        subscriptions.clear()
        unsubscriptions.clear()
    }

}
