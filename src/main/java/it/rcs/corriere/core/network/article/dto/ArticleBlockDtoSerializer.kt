package it.rcs.corriere.core.network.article.dto

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Deserializer for the article body blocks.
 *
 * ## Payload shapes covered
 * | Shape | Resolution |
 * |---|---|
 * | Object with `{type: <value>}` | Matching sealed subtype or Unknown fallback |
 * | Flat `{component: "ad_slot"}` object | AdSlot |
 * | Flat `{component: "content_reco_{1,2,3}"}` object | ContentReco |
 * | Flat `{component: "banner_promo_piano"}` object | PianoBanner |
 * | Flat `{component: "video_carousel"}` object | VideoCarousel |
 * | Flat `{component: "html_embed"}` object | HtmlEmbed |
 *
 * Any decoding failure of a matched shape degrades to [ArticleBlockDto.Unknown].
 */
private const val TYPE_KEY = "type"

private const val COMPONENT_KEY = "component"

private const val COMPONENT_AD_SLOT = "ad_slot"

/**
 * All three reco component tags decode to the same ContentReco subtype.
 */
private val CONTENT_RECO_COMPONENTS = setOf("content_reco_1", "content_reco_2", "content_reco_3")

private const val COMPONENT_BANNER_PROMO_PIANO = "banner_promo_piano"

private const val COMPONENT_VIDEO_CAROUSEL = "video_carousel"

private const val COMPONENT_HTML_EMBED = "html_embed"

private const val TYPE_IFRAME = "iframe"

private const val TYPE_LEGGI_ANCHE = "leggi_anche"

private const val TYPE_CAROUSEL_ARTICLE = "carousel_article"

private const val TYPE_INFOGRAPHIC = "infographic"

private const val TYPE_POLL = "poll"

private const val TYPE_CARD = "card"

/**
 * The space is part of the tag, and matching is exact and case-sensitive.
 */
private const val TYPE_DATAROOM_INFOGRAFICHE = "dataroom infografiche"

private const val TYPE_VERTICAL_LIST_SECTION = "vertical_list_section"

private const val TYPE_VERTICAL_LIST_BY_AUTHOR = "vertical_list_by_author"

public object ArticleBlockDtoSerializer : KSerializer<ArticleBlockDto> {
    /**
     * A name-only descriptor with no elements, since decoding goes through raw JSON elements.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("ArticleBlockDto")

    override fun deserialize(decoder: Decoder): ArticleBlockDto {
        // The dispatch reads raw JSON elements, so any non-Json format fails here.
        val jsonDecoder =
            decoder as? JsonDecoder
                ?: throw SerializationException("ArticleBlockDtoSerializer requires a Json decoder")
        // A non-object element throws here, outside both fallbacks, so it is never mapped to
        // Unknown.
        val element = jsonDecoder.decodeJsonElement().jsonObject

        val json = jsonDecoder.json

        // When "type" is present, decode the full object as the matching sealed subtype.
        // Unknown types and decoding failures fall back to Unknown.
        val typeId = element[TYPE_KEY]?.jsonPrimitive?.contentOrNull
        // A JSON null "type" gives null and falls through to component dispatch. An object or
        // array "type" throws before this check.
        if (typeId != null) {
            return try {
                when (typeId) {
                    "text" -> json.decodeFromJsonElement(ArticleBlockDto.Text.serializer(), element)
                    "photo" -> json.decodeFromJsonElement(ArticleBlockDto.Photo.serializer(), element)
                    "gallery" -> json.decodeFromJsonElement(ArticleBlockDto.Gallery.serializer(), element)
                    "video" -> json.decodeFromJsonElement(ArticleBlockDto.Video.serializer(), element)
                    "podcast" -> json.decodeFromJsonElement(ArticleBlockDto.Podcast.serializer(), element)
                    // Poll blocks go through a dedicated decoder.
                    TYPE_POLL -> PollBlockDtoDecoder.decode(element)
                    TYPE_CARD -> json.decodeFromJsonElement(ArticleBlockDto.Card.serializer(), element)
                    TYPE_INFOGRAPHIC -> json.decodeFromJsonElement(ArticleBlockDto.Infographic.serializer(), element)
                    TYPE_DATAROOM_INFOGRAFICHE -> json.decodeFromJsonElement(ArticleBlockDto.DataroomInfographic.serializer(), element)
                    TYPE_IFRAME -> json.decodeFromJsonElement(ArticleBlockDto.Iframe.serializer(), element)
                    TYPE_LEGGI_ANCHE -> json.decodeFromJsonElement(ArticleBlockDto.LeggiAnche.serializer(), element)
                    TYPE_CAROUSEL_ARTICLE -> json.decodeFromJsonElement(ArticleBlockDto.CarouselArticle.serializer(), element)
                    // Both vertical list shapes decode as a suggested author list.
                    TYPE_VERTICAL_LIST_SECTION, TYPE_VERTICAL_LIST_BY_AUTHOR ->
                        json.decodeFromJsonElement(ArticleBlockDto.SuggestedAuthorList.serializer(), element)
                    else -> ArticleBlockDto.Unknown
                }
            } catch (_: Throwable) {
                // Catching Throwable means any failure, including Errors, degrades to Unknown.
                ArticleBlockDto.Unknown
            }
        }

        // Flat shape dispatch via the "component" string discriminator.
        val composerTag = element[COMPONENT_KEY]?.jsonPrimitive?.contentOrNull
        // The component tag is only consulted when "type" is absent or null, so "type" wins when
        // both are present.
        return when (composerTag) {
            // Each branch swallows its own decoding failure, so one malformed block becomes
            // Unknown instead of failing the whole body.
            COMPONENT_AD_SLOT -> runCatching { json.decodeFromJsonElement(ArticleBlockDto.AdSlot.serializer(), element) }.getOrElse { ArticleBlockDto.Unknown }
            in CONTENT_RECO_COMPONENTS -> runCatching { json.decodeFromJsonElement(ArticleBlockDto.ContentReco.serializer(), element) }.getOrElse { ArticleBlockDto.Unknown }
            COMPONENT_BANNER_PROMO_PIANO -> runCatching { json.decodeFromJsonElement(ArticleBlockDto.PianoBanner.serializer(), element) }.getOrElse { ArticleBlockDto.Unknown }
            COMPONENT_VIDEO_CAROUSEL -> runCatching { json.decodeFromJsonElement(ArticleBlockDto.VideoCarousel.serializer(), element) }.getOrElse { ArticleBlockDto.Unknown }
            COMPONENT_HTML_EMBED -> runCatching { json.decodeFromJsonElement(ArticleBlockDto.HtmlEmbed.serializer(), element) }.getOrElse { ArticleBlockDto.Unknown }
            // Neither typed nor flat with a known component tag — degrade to Unknown.
            else -> ArticleBlockDto.Unknown
        }
    }

    override fun serialize(
        encoder: Encoder,
        value: ArticleBlockDto,
    ) {
        // This serializer is decode-only, so encoding always throws.
        throw SerializationException("ArticleBlockDtoSerializer.serialize is not supported (read-only contract)")
    }
}
