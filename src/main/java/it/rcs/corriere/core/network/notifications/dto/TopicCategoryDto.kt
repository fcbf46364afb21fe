/*
 * Decodes one topic category: id and name must be present, while a missing note or description
 * becomes null and missing items become empty.
 */
package it.rcs.corriere.core.network.notifications.dto

import kotlinx.serialization.Serializable

@Serializable
data class TopicCategoryDto(
    val id: String,
    val name: String,
    val note: String? = null,
    val description: String? = null,
    val items: List<TopicItemDto> = emptyList()
)
