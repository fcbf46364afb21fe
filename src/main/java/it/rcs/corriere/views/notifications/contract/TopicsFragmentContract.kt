/*
 * Defines the topic selection contracts: a plain loading view, and a presenter that filters,
 * subscribes, unsubscribes, saves and updates topics.
 */
package it.rcs.corriere.views.notifications.contract

import it.rcs.corriere.base.BaseContract
import it.rcs.corriere.data.dto.TopicItem

import java.util.ArrayList

interface TopicsFragmentContract {
    interface View: BaseContract.View, BaseContract.LoadingView

    interface Presenter: BaseContract.Presenter<View>{
        /**
         * With the defaults, no text filter and no first-letter matching apply unless the caller
         * passes them.
         */
        fun getTopics(state: Boolean, textFilter: String = "", isByFirstLetter: Boolean = false): List<TopicItem>
        fun savePreferences()
        fun subscribeTopic(topic: TopicItem)
        fun unSubscribeTopic(topic: TopicItem)
        fun getLettersFilter(): ArrayList<String>
        fun updateListTopics(items: List<TopicItem>?, topStoriesId: Int)
    }
}
