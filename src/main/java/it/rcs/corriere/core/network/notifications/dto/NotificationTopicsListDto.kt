/*
 * Decodes the notification topics payload: featured topics come from the JSON key
 * "featured_topics", and either list decodes as empty when absent.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationTopicsListDto(
    @SerialName("featured_topics")
    val featuredTopics: List<FeaturedTopicDto> = emptyList(),
    val topics: List<TopicCategoryDto> = emptyList()
)
