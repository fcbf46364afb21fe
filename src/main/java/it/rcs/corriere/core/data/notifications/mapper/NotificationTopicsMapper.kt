/*
 * Converts the network topic catalogue DTOs into domain models. Every display name and text field
 * goes through decodeHtmlEntities. Ids, external ids and images are copied unchanged. Featured
 * topics and categories collapse description and note into a single note through subtitle, while
 * items keep both fields separately.
 */
package it.rcs.corriere.core.data.notifications.mapper

import it.rcs.corriere.core.domain.notifications.model.FeaturedTopic
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.TopicCategory
import it.rcs.corriere.core.domain.notifications.model.TopicItem
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.notifications.dto.FeaturedTopicDto
import it.rcs.corriere.core.network.notifications.dto.NotificationTopicsListDto
import it.rcs.corriere.core.network.notifications.dto.TopicCategoryDto
import it.rcs.corriere.core.network.notifications.dto.TopicItemDto

/**
 * Pure DTO → domain mapping for the notification topic catalogue.
 */
object NotificationTopicsMapper {

    /**
     * Keeps the order of both lists, and an empty DTO list becomes an empty domain list.
     */
    fun map(dto: NotificationTopicsListDto): NotificationTopicsList =
        NotificationTopicsList(
            featuredTopics = dto.featuredTopics.map { it.toDomain() },
            topics = dto.topics.map { it.toDomain() },
        )

    private fun FeaturedTopicDto.toDomain(): FeaturedTopic =
        FeaturedTopic(
            id = id,
            name = decodeHtmlEntities(name),
            externalId = externalId,
            note = subtitle(description, note),
        )

    /**
     * Items are mapped recursively in their original order. Example: a description of "  " and a
     * note of "Politica" gives a note of "Politica", because blank descriptions fall through to
     * note.
     */
    private fun TopicCategoryDto.toDomain(): TopicCategory =
        TopicCategory(
            id = id,
            name = decodeHtmlEntities(name),
            note = subtitle(description, note),
            items = items.map { it.toDomain() },
        )

    /** `description` wins; `note` is used when `description` is absent or blank. */
    private fun subtitle(description: String?, note: String?): String? =
        (description?.takeIf { it.isNotBlank() } ?: note)?.let { decodeHtmlEntities(it) }

    /**
     * Unlike the subtitle helper, note and description are each decoded independently and only
     * when non-null. Both can therefore be present on one item.
     */
    private fun TopicItemDto.toDomain(): TopicItem =
        TopicItem(
            id = id,
            name = decodeHtmlEntities(name),
            externalId = externalId,
            note = note?.let { decodeHtmlEntities(it) },
            description = description?.let { decodeHtmlEntities(it) },
            externalImage = externalImage,
        )
}
