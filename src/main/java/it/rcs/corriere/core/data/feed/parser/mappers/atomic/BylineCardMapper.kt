/*
 * Decodes a `byline_card` JSON object into BylineCardDto and builds a BylineCardFeedItem from the
 * DTO's nested article, using the shared article helpers for id, title, author, label, image,
 * action and saveability. The item is wrapped in FeedEntry.Atomic. All of the work runs inside
 * runCatching, so any exception thrown while decoding or building comes back as a failed Result
 * rather than propagating to the caller.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.isSaveable
import it.rcs.corriere.core.data.feed.parser.mappers.common.requireImageDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toLabelDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleHtmlDomain
import it.rcs.corriere.core.domain.feed.BylineCardFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.BylineCardDto

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps `byline_card` components to [FeedEntry.Atomic] carrying a [BylineCardFeedItem].
 * The image is required via [requireImageDomain].
 */
class BylineCardMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    /**
     * This is the wire component name this mapper declares through ComponentMapper. It is also
     * passed to requireImageDomain.
     */
    override val component: String = "byline_card"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = runCatching {
        // `this.json` selects the injected Json instance. The JsonObject parameter, also named
        // json, shadows it, and that parameter has no decodeFromJsonElement.
        val dto = this.json.decodeFromJsonElement(BylineCardDto.serializer(), json)
        val article = dto.article
        // hasAudio is true whenever an audio object is present, and mediaUrl is null exactly when
        // that object is absent. contentUrl, shareUrl and type are copied from the article
        // unchanged.
        FeedEntry.Atomic(
            BylineCardFeedItem(
                id = article.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX),
                title = article.toTitleDomain(),
                titleHtml = article.toTitleHtmlDomain(),
                // A missing author falls back to an empty string.
                author = article.toAuthorDomain().orEmpty(),
                label = article.toLabelDomain(),
                authorAvatar = article.requireImageDomain(component),
                action = article.toActionDomain(),
                contentUrl = article.contentUrl,
                shareUrl = article.shareUrl,
                contentType = article.type,
                hasAudio = article.audio != null,
                mediaUrl = article.audio?.mediaUrl,
                isSaveable = article.isSaveable(),
            ),
        )
    }

    /**
     * These two values are the prefix and suffix handed to resolvedId when building the item id.
     */
    companion object {
        private const val FALLBACK_ID_PREFIX: String = "byline_card_"
        private const val FALLBACK_ID_SUFFIX: String = "0"
    }
}
