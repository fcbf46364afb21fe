/*
 * Converts one text-only hero card JSON object into a single atomic feed entry. It decodes the
 * object into HeroCardNoImageDto and maps its article and sibling related list into
 * HeroCardNoImageFeedItem, which has no image, video badge, video metadata or slider photos. The
 * item is wrapped in FeedEntry.Atomic. runCatching turns any decoding or mapping exception into a
 * failed Result.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.isSaveable
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toLabelDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.domain.feed.HeroCardNoImageFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.HeroCardNoImageDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Hero card without a photo: text only, with label, author and related items.
 */
class HeroCardNoImageMapper(private val json: Json) : ComponentMapper<FeedEntry.Atomic> {
  override val component: String = "hero_card_no_image"

  override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = runCatching {
    // this.json selects the injected Json, since json alone refers to the JsonObject argument.
    val dto = this.json.decodeFromJsonElement(HeroCardNoImageDto.serializer(), json)
    val a = dto.article
    // formatToNow is passed through unchanged from the article. hasAudio depends only on whether
    // an audio object exists, while mediaUrl may still be null.
    FeedEntry.Atomic(
      HeroCardNoImageFeedItem(
        id = a.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
        title = a.toTitleDomain(),
        titleHtml = a.toTitleHtmlDomain(),
        subtitle = a.subtitle,
        author = a.toAuthorDomain(),
        section = a.section,
        label = a.toLabelDomain(),
        related = dto.related.map { it.toDomain() },
        publishedAt = a.publishedAt,
        action = a.toActionDomain(),
        contentUrl = a.contentUrl,
        shareUrl = a.shareUrl,
        contentType = a.type,
        isLive = a.type == "live",
        formatToNow = a.formatToNow,
        hasAudio = a.audio != null,
        mediaUrl = a.audio?.mediaUrl,
        isSaveable = a.isSaveable(),
      ),
    )
  }

  companion object {
    /**
     * This prefix keeps the fallback id parts for this card distinct from the image hero card's
     * "hero_card_" prefix.
     */
    private const val FALLBACK_ID_PREFIX: String = "hero_card_no_image_"
    private const val FALLBACK_ID_SUFFIX: String = "0"
  }
}
