/*
 * Converts one compact card JSON object into a single atomic feed entry. The object is decoded
 * with the injected Json into CompactCardDto, and its article is copied field by field into
 * CompactCardFeedItem through the shared common extension helpers. The item is then wrapped in
 * FeedEntry.Atomic. Any exception thrown while decoding or converting is caught by runCatching and
 * comes back as a failed Result rather than propagating.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.isSaveable
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toImageDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toLabelDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toMediaBadgeDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoMetadataDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.CompactCardDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Compact card: a single article with its image, label and media badge.
 */
class CompactCardMapper(private val json: Json) : ComponentMapper<FeedEntry.Atomic> {
  override val component: String = "compact_card"

  override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = runCatching {
    // this.json is the injected Json instance, because the bare name json means the JsonObject
    // parameter, which shadows the property here.
    val dto = this.json.decodeFromJsonElement(CompactCardDto.serializer(), json)
    val a = dto.article
    // The image goes through toImageDomain with no placeholder ratio, unlike the framed and hero
    // card mappers. The badge comes from toMediaBadgeDomain rather than toVideoBadgeDomain.
    FeedEntry.Atomic(
      CompactCardFeedItem(
        id = a.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
        title = a.toTitleDomain(),
        titleHtml = a.toTitleHtmlDomain(),
        author = a.toAuthorDomain(),
        section = a.section,
        label = a.toLabelDomain(),
        image = a.toImageDomain(),
        videoBadge = a.toMediaBadgeDomain(),
        publishedAt = a.publishedAt,
        action = a.toActionDomain(),
        videoMetadata = a.toVideoMetadataDomain(),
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
     * These are the fallback id parts given to resolvedId. The prefix carries the card type, so it
     * differs from the prefixes in the other mappers, such as "framed_card_" or "hero_card_".
     */
    private const val FALLBACK_ID_PREFIX: String = "compact_card_"
    private const val FALLBACK_ID_SUFFIX: String = "0"
  }
}
