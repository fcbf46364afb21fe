/*
 * Callbacks for topic subscription, a user who is not logged in, and disabled notifications.
 */
package it.rcs.corriere.views.detail

import it.rcs.corriere.data.dto.TopicItem

interface OnTopicSubscribedListener {
    fun onTopicSubscribed(item: TopicItem)
    fun onUserNotLogged(item: TopicItem)
    fun onNotificationsDisabled()
}
