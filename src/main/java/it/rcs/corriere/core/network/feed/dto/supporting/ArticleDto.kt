package it.rcs.corriere.core.network.feed.dto.supporting

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Article item.
 *
 * [formatToNow] (`"format_to_now"`, fallback `"formatToNow"`).
 * [titleAlignment] (`"title_alignment"`, fallback `"titleAlignment"`): title alignment hint.
 */
@Serializable
data class ArticleDto(
    val id: String? = null,
    val type: String,
    val title: String? = null,
    @SerialName("title_html") val titleHtml: String? = null,
    val subtitle: String? = null,
    val caption: String? = null,
    val label: LabelDto? = null,
    val section: String? = null,
    val author: String? = null,
    @SerialName("published_at") val publishedAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    val image: ImageDto? = null,
    @SerialName("slider_photos") val sliderPhotos: List<ImageDto> = emptyList(),
    val video: VideoDto? = null,
    val audio: AudioDto? = null,
    @SerialName("hot_topics") val hotTopics: List<HotTopicDto> = emptyList(),
    val registered: Boolean = false,
    val action: ActionDto? = null,
    @SerialName("content_url") val contentUrl: String? = null,
    @SerialName("share_url") val shareUrl: String? = null,
    @SerialName("reading_progress") val readingProgress: Double? = null,
    @SerialName("is_premium_video") val isPremiumVideo: Boolean? = null,
    @JsonNames("formatToNow") @SerialName("format_to_now") val formatToNow: String? = null,
    @JsonNames("titleAlignment") @SerialName("title_alignment") val titleAlignment: String? = null,
)
