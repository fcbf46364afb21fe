/*
 * Models the blocks of an article body as a sealed hierarchy decoded from JSON. Most subtypes are
 * plain serializable data classes whose fields carry defaults, so an absent key yields an empty
 * string, null or an empty list rather than a decoding error. Poll is the exception: it has no
 * serializer of its own and no defaults. Unknown holds no data at all.
 */
package it.rcs.corriere.core.network.article.dto

import it.rcs.corriere.core.network.feed.dto.supporting.StyleDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * Article body block. Subtype selection is handled by ArticleBlockDtoSerializer (the `type`
 * discriminator, then the flat `component` tag).
 */
@Serializable(with = ArticleBlockDtoSerializer::class)
sealed interface ArticleBlockDto {

    /**
     * An absent content decodes to an empty string, while contentV2 is read from the content_v2
     * key and stays null when missing.
     */
    @Serializable
    data class Text(
        val content: String = "",
        val position: String? = null,
        val hour: String? = null,
        val date: String? = null,
        val title: String? = null,
        @SerialName("content_v2") val contentV2: String? = null,
    ) : ArticleBlockDto

    /**
     * url decodes to an empty string, not null, when the key is absent.
     */
    @Serializable
    data class Photo(
        val url: String = "",
        val description: String? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * Only url has a non-null default (an empty string); contentUrl is read from the snake_case
     * content_url key.
     */
    @Serializable
    data class Video(
        val url: String = "",
        val image: String? = null,
        val title: String? = null,
        val duration: String? = null,
        val uuid: String? = null,
        val position: String? = null,
        val author: String? = null,
        @SerialName("content_url") val contentUrl: String? = null,
        val format: String? = null,
    ) : ArticleBlockDto

    /**
     * audio is kept as an undecoded JsonElement, so any JSON shape is accepted here; it is null
     * when the key is absent.
     */
    @Serializable
    data class Podcast(
        val audio: JsonElement? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    @Serializable
    data class Iframe(
        val content: String? = null,
        val url: String? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * relatedContents reads the related_contents key and is an empty list when absent.
     */
    @Serializable
    data class LeggiAnche(
        val title: String? = null,
        @SerialName("related_contents") val relatedContents: List<RelatedContentDto> = emptyList(),
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * title and url default to empty strings, unlike the other, nullable fields.
     */
    @Serializable
    data class Card(
        val title: String = "",
        val url: String = "",
        val uuid: String? = null,
        val image: String? = null,
        val iconType: String? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * Same fields as Card without uuid.
     */
    @Serializable
    data class Infographic(
        val title: String = "",
        val url: String = "",
        val image: String? = null,
        val iconType: String? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * Same fields as Card without uuid.
     */
    @Serializable
    data class Gallery(
        val title: String = "",
        val url: String = "",
        val image: String? = null,
        val iconType: String? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    @Serializable
    data class DataroomInfographic(
        val content: DataroomInfographicContentDto? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * adUnit and suffixAdUnit come from snake_case keys; params and sizes default to empty lists,
     * and fixed is kept as text rather than a boolean.
     */
    @Serializable
    data class AdSlot(
        val component: String? = null,
        @SerialName("ad_unit") val adUnit: String? = null,
        @SerialName("suffix_ad_unit") val suffixAdUnit: String? = null,
        val params: List<AdParamDto> = emptyList(),
        val sizes: List<AdSizeDto> = emptyList(),
        val position: String? = null,
        val fixed: String? = null,
    ) : ArticleBlockDto

    @Serializable
    data class ContentReco(
        val component: String? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    @Serializable
    data class PianoBanner(
        val component: String? = null,
        val id: String? = null,
    ) : ArticleBlockDto

    @Serializable
    data class SuggestedAuthorList(
        val title: String? = null,
        val action: ArticleActionDto? = null,
        val items: List<SuggestedListItemDto> = emptyList(),
        val position: String? = null,
    ) : ArticleBlockDto

    @Serializable
    data class CarouselArticle(
        val title: String? = null,
        val action: ArticleActionDto? = null,
        val items: List<CarouselArticleItemDto> = emptyList(),
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * items stay raw JsonObjects, so the fields of each carousel item are not checked at this
     * stage.
     */
    @Serializable
    data class VideoCarousel(
        val title: String? = null,
        val items: List<JsonObject> = emptyList(),
        val style: StyleDto? = null,
        val position: String? = null,
    ) : ArticleBlockDto

    /**
     * widgetUrl is read from the widget_url key.
     */
    @Serializable
    data class HtmlEmbed(
        val id: String? = null,
        @SerialName("widget_url") val widgetUrl: String? = null,
    ) : ArticleBlockDto

    /** Built by PollBlockDtoDecoder from the raw JSON object. */
    data class Poll(
        val id: String,
        val title: String?,
        val position: String?,
        val totalVotes: Long?,
        val endDate: Long?,
        val options: List<PollOptionDto>,
    ) : ArticleBlockDto

    @Serializable
    data object Unknown : ArticleBlockDto
}
