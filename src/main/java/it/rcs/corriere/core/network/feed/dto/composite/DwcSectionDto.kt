/*
 * Holds one section of a feed response as decoded by kotlinx.serialization. Only component is
 * required; every other property has a default, so a missing JSON key decodes to null or an empty
 * list rather than failing.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.HotTopicDto
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import it.rcs.corriere.core.network.feed.dto.supporting.SubSectionDto
import it.rcs.corriere.core.network.feed.dto.supporting.TickerEntryDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class DwcSectionDto(
    val component: String,
    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("link_label") val linkLabel: String? = null,
    @SerialName("sub_sections") val subSections: List<SubSectionDto> = emptyList(),
    val ticker: List<TickerEntryDto> = emptyList(),
    @SerialName("hot_topics") val hotTopics: List<HotTopicDto> = emptyList(),
    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null,
    @SerialName("logo_url") val logo: String? = null,
    val action: DwcSectionActionDto? = null,
)
