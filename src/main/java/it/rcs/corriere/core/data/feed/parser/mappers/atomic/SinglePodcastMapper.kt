package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.imageDomainOrPlaceholder
import it.rcs.corriere.core.data.feed.parser.mappers.common.normalisedDurationSeconds
import it.rcs.corriere.core.data.feed.parser.mappers.common.resolvedId
import it.rcs.corriere.core.data.feed.parser.mappers.common.seriesSlugOrNull
import it.rcs.corriere.core.data.feed.parser.mappers.common.toActionDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toAuthorDomain
import it.rcs.corriere.core.data.feed.parser.mappers.common.toTitleDomain
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.SinglePodcastFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.SinglePodcastDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `single_podcast` componente → [SinglePodcastFeedItem].
 *
 * ## Wire shape
 *
 * The dto wraps an inner `article` block, from which all item fields are read.
 *
 * ## Image
 *
 * The image falls back to a 1:1 placeholder when the article carries none.
 *
 * ## Failure mode
 *
 * Decoding or mapping failures are returned as a failed [Result].
 */
class SinglePodcastMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "single_podcast"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        // A payload that does not fit the dto throws here, and runCatching turns that into a
        // failed Result.
        val dto = this.json.decodeFromJsonElement(SinglePodcastDto.serializer(), json)
        val article = dto.article
        // The entry id is chosen by `resolvedId`, which receives the fallback prefix and suffix
        // declared below.
        val id = article.resolvedId(FALLBACK_ID_PREFIX, FALLBACK_ID_SUFFIX)
        // Every audio-derived field is read through `article.audio`. When there is no audio block,
        // `hasAudio` is false and `durationSeconds`, `mediaUrl` and `seriesSlug` are all null. The
        // image is never left null, because the 1:1 ratio is passed to `imageDomainOrPlaceholder`.
        FeedEntry.Atomic(
            item = SinglePodcastFeedItem(
                id = id,
                title = article.toTitleDomain(),
                authorName = article.toAuthorDomain(),
                coverImage = article.imageDomainOrPlaceholder(AspectRatioDomain.RATIO_1_1),
                hasAudio = article.audio != null,
                durationSeconds = article.audio?.normalisedDurationSeconds(true),
                action = article.toActionDomain(),
                contentUrl = article.contentUrl,
                shareUrl = article.shareUrl,
                contentType = article.type,
                mediaUrl = article.audio?.mediaUrl,
                // Null when the article has no audio or no series slug.
                seriesId = article.audio?.seriesSlugOrNull(),
            ),
        )
    }

    companion object {
        // Fallback parts passed to `resolvedId` when building the entry id.
        private const val FALLBACK_ID_PREFIX: String = "single_podcast_"
        private const val FALLBACK_ID_SUFFIX: String = "0"
    }
}
