/*
 * Converts one framed card JSON object into a single atomic feed entry. It decodes the object into
 * FramedCardDto, copies its article into FramedCardFeedItem through the common helpers, and wraps
 * the item in FeedEntry.Atomic. Related items come from the DTO itself, not from its article. The
 * image is requested with a 16:9 placeholder ratio. Decoding or mapping exceptions are captured by
 * runCatching as a failed Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.imageDomainOrPlaceholder
import it.rcs.corriere.core.data.feed.parser.mappers.common.isSaveable
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toLabelDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoMetadataDomain
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.FramedCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.FramedCardDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Framed card: article with label, author, related items and slider photos.
 *
 * Image ratio hint is [AspectRatioDomain.RATIO_16_9].
 */
class FramedCardMapper(private val json: Json) : ComponentMapper<FeedEntry.Atomic> {
  override val component: String = "framed_card"

  override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = runCatching {
    // this.json is the injected Json, not the JsonObject parameter that shares the name.
    val dto = this.json.decodeFromJsonElement(FramedCardDto.serializer(), json)
    val a = dto.article
    // This card carries no section or publishedAt, unlike the hero cards. Only isLive is derived
    // here: a type of exactly "live" gives true, and "Live" or null gives false. hasAudio is true
    // whenever an audio object exists, even if its mediaUrl is null.
    FeedEntry.Atomic(
      FramedCardFeedItem(
        id = a.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
        title = a.toTitleDomain(),
        titleHtml = a.toTitleHtmlDomain(),
        label = a.toLabelDomain(),
        author = a.toAuthorDomain(),
        image = a.imageDomainOrPlaceholder(AspectRatioDomain.RATIO_16_9),
        action = a.toActionDomain(),
        videoMetadata = a.toVideoMetadataDomain(),
        related = dto.related.map { it.toDomain() },
        contentUrl = a.contentUrl,
        shareUrl = a.shareUrl,
        contentType = a.type,
        isLive = a.type == "live",
        hasAudio = a.audio != null,
        mediaUrl = a.audio?.mediaUrl,
        sliderPhotos = a.sliderPhotos.toDomain(),
        isSaveable = a.isSaveable(),
      ),
    )
  }

  companion object {
    /**
     * This prefix is passed with the "0" suffix to resolvedId as the fallback id parts for framed
     * cards.
     */
    private const val FALLBACK_ID_PREFIX: String = "framed_card_"
    private const val FALLBACK_ID_SUFFIX: String = "0"
  }
}
