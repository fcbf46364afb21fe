/*
 * Turns one reversed-card JSON object into a FeedEntry.Atomic. map decodes it with the injected
 * Json into ReversedCardDto, then fills ReversedCardFeedItem almost wholly from the dto's article
 * through the shared common extension helpers; only related is read from the dto itself. The whole
 * body runs inside runCatching, so a decode error or any exception from a helper comes back as a
 * failed Result instead of propagating. The mapper holds no state between calls.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toImageDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toLabelDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toMediaBadgeDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleAlignmentDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toVideoMetadataDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.isSaveable
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.ReversedCardDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `reversed_card` componente → [ReversedCardFeedItem].
 * Maps the dto's `article` block plus its `related` entries into a single
 * feed item.
 */
class ReversedCardMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    /**
     * The same text as the fallback id prefix without its trailing underscore.
     */
    override val component: String = "reversed_card"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        val dto = this.json.decodeFromJsonElement(ReversedCardDto.serializer(), json)
        val article = dto.article
        // The id is resolved before the item is built, so an exception in resolvedId also yields a
        // failed Result and no entry.
        val id = article.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX)
        // isLive is true only when article.type equals "live" exactly, so "Live" gives false.
        // hasAudio and mediaUrl both come from article.audio, so a missing audio block gives false
        // and null together.
        FeedEntry.Atomic(
            item = ReversedCardFeedItem(
                id = id,
                title = article.toTitleDomain(),
                titleHtml = article.toTitleHtmlDomain(),
                author = article.toAuthorDomain(),
                section = article.section,
                label = article.toLabelDomain(),
                image = article.toImageDomain(),
                videoBadge = article.toMediaBadgeDomain(),
                related = dto.related.map { it.toDomain() },
                action = article.toActionDomain(),
                videoMetadata = article.toVideoMetadataDomain(),
                contentUrl = article.contentUrl,
                shareUrl = article.shareUrl,
                contentType = article.type,
                isLive = article.type == "live",
                hasAudio = article.audio != null,
                mediaUrl = article.audio?.mediaUrl,
                titleAlignment = article.toTitleAlignmentDomain(),
                sliderPhotos = article.sliderPhotos.toDomain(),
                isSaveable = article.isSaveable(),
            ),
        )
    }

    /**
     * Both constants are private, so this public companion exposes nothing outside the class.
     */
    companion object {
        // Fallback parts passed to `resolvedId` when building the entry id.
        private const val FALLBACK_ID_PREFIX: String = "reversed_card_"
        private const val FALLBACK_ID_SUFFIX: String = "0"
    }
}
