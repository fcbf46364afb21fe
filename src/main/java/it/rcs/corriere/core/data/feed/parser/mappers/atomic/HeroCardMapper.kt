/*
 * Converts one hero card JSON object into a single atomic feed entry. It decodes the object into
 * HeroCardDto and fills HeroCardFeedItem from the article and from the DTO's sibling related list.
 * Most fields go through the common helpers, and the image falls back to a 16:9 placeholder. The
 * item is wrapped in FeedEntry.Atomic inside runCatching, so a decoding exception becomes a failed
 * Result.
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
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoBadgeDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoMetadataDomain
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.HeroCardDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Hero card: photo with label, subtitle, section, video badge, author and
 * related items. The image falls back to a 16:9 placeholder.
 */
class HeroCardMapper(private val json: Json) : ComponentMapper<FeedEntry.Atomic> {
  /**
   * The component identifier for hero cards with an image. Cards without an image use
   * "hero_card_no_image" in their own mapper.
   */
  override val component: String = "hero_card"

  override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = runCatching {
    // The DTO is decoded with this.json, the injected instance, because the parameter json names
    // the incoming JsonObject.
    val dto = this.json.decodeFromJsonElement(HeroCardDto.serializer(), json)
    val a = dto.article
    FeedEntry.Atomic(
      HeroCardFeedItem(
        id = a.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
        title = a.toTitleDomain(),
        titleHtml = a.toTitleHtmlDomain(),
        subtitle = a.subtitle,
        author = a.toAuthorDomain(),
        section = a.section,
        label = a.toLabelDomain(),
        image = a.imageDomainOrPlaceholder(AspectRatioDomain.RATIO_16_9),
        videoBadge = a.toVideoBadgeDomain(),
        related = dto.related.map { it.toDomain() },
        publishedAt = a.publishedAt,
        action = a.toActionDomain(),
        videoMetadata = a.toVideoMetadataDomain(),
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
     * This prefix is paired with the "0" suffix as the fallback id parts handed to resolvedId.
     */
    private const val FALLBACK_ID_PREFIX: String = "hero_card_"
    private const val FALLBACK_ID_SUFFIX: String = "0"
  }
}
