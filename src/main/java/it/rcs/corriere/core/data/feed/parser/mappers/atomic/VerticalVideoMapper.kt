/*
 * Decodes one vertical video component from a JSON object into a FeedEntry.Atomic that wraps a
 * VerticalVideoFeedItem. The whole object is decoded as VerticalVideoDto through the injected
 * Json, and every item field is then derived from the nested article by the shared ArticleDto
 * extension functions. Any decoding or mapping error comes back as a failed Result instead of
 * being thrown.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.imageDomainOrPlaceholder
import it.rcs.corriere.core.data.feed.parser.mappers.common.isSaveable
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoBadgeDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoMetadataDomain
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.VerticalVideoDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for vertical video atomic items.
 *
 * Accepts a top-level JSON object whose nested [VerticalVideoDto.article] is the
 * article payload, decodes it through [VerticalVideoDto] and builds the domain item.
 *
 * The placeholder image, used when the article has no image, is always 9:16.
 */
class VerticalVideoMapper(private val json: Json) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "vertical_video"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> {
        // runCatching turns serialization errors, such as a missing required field, into
        // Result.failure, so the caller gets a failure value instead of an exception.
        return runCatching {
            // The explicit this is needed because the json parameter, the JsonObject, shadows the
            // constructor property; without it the call would not resolve against the Json
            // instance.
            val dto = this.json.decodeFromJsonElement(VerticalVideoDto.serializer(), json)
            val article = dto.article
            FeedEntry.Atomic(
                VerticalVideoFeedItem(
                    id = article.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
                    title = article.toTitleDomain(),
                    titleHtml = article.toTitleHtmlDomain(),
                    caption = article.caption,
                    posterImage = article.imageDomainOrPlaceholder(AspectRatioDomain.RATIO_9_16),
                    videoBadge = article.toVideoBadgeDomain(),
                    action = article.toActionDomain(),
                    videoMetadata = article.toVideoMetadataDomain(),
                    contentUrl = article.contentUrl,
                    shareUrl = article.shareUrl,
                    contentType = article.type,
                    author = article.toAuthorDomain(),
                    isSaveable = article.isSaveable(),
                ),
            )
        }
    }

    companion object {
        /**
         * Used by resolvedId: with a blank or absent id but a contentUrl, the id becomes this
         * prefix followed by that URL's hashCode.
         */
        private const val FALLBACK_ID_PREFIX = "vertical_video_"
        /**
         * When id, contentUrl and shareUrl are all null or blank, the id is "vertical_video_0", so
         * every such item shares that one id.
         */
        private const val FALLBACK_ID_SUFFIX = "0"
    }
}
