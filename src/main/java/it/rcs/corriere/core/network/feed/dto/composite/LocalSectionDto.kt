/*
 * Models a local-news feed section decoded from JSON, with hot topics, city tabs plus a selected
 * city id, and items left as raw JSON objects.
 */
package it.rcs.corriere.core.network.feed.dto.composite

import it.rcs.corriere.core.network.feed.dto.supporting.HotTopicDto
import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Only component is required; the other fields default to null or an empty list when their keys
 * are missing.
 */
@Serializable
data class LocalSectionDto(
    val component: String,

    val id: String? = null,
    val title: String? = null,
    val link: String? = null,
    @SerialName("link_label")
    val linkLabel: String? = null,

    @SerialName("hot_topics")
    val hotTopics: List<HotTopicDto> = emptyList(),
    val cities: List<LocalCityTabDto> = emptyList(),
    @SerialName("selected_city_id")
    val selectedCityId: String? = null,

    val items: List<JsonObject> = emptyList(),
    val style: StyleDto? = null
)
