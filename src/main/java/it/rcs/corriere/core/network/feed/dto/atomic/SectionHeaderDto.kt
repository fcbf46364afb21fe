package it.rcs.corriere.core.network.feed.dto.atomic

import it.rcs.corriere.core.network.feed.dto.supporting.HotTopicDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Intestazione di sezione.
 */
@Serializable
internal data class SectionHeaderDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("hot_topics") val hotTopics: List<HotTopicDto> = emptyList(),
)
