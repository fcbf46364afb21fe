/*
 * Pairs featured topics with topic categories, and EMPTY is one shared value holding two empty
 * lists.
 */
package it.rcs.corriere.core.domain.notifications.model

data class NotificationTopicsList(
    val featuredTopics: List<FeaturedTopic>,
    val topics: List<TopicCategory>,
) {
    companion object {
        val EMPTY = NotificationTopicsList(featuredTopics = emptyList(), topics = emptyList())
    }
}
