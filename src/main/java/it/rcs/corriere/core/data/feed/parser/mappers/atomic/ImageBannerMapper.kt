package it.rcs.corriere.core.data.feed.parser.mappers.atomic

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.ImageBannerFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.feed.dto.atomic.ImageBannerDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Atomic mapper for the `image_banner` componente → [ImageBannerFeedItem].
 *
 * ## Action: optional
 *
 * The banner may ship without an `action` block; the domain models the
 * action as nullable.
 *
 * ## Synthetic stable id
 *
 * When the dto carries no `id`, we mint `image_banner_<hash(image.url)>`.
 *
 * ## Failure mode
 *
 * Decoding or mapping failures are returned as a failed [Result].
 */
class ImageBannerMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Atomic> {

    override val component: String = "image_banner"

    override fun map(json: JsonObject, parser: FeedParser): Result<FeedEntry.Atomic> = kotlin.runCatching {
        // A payload that does not fit the dto throws here, and runCatching turns that into a
        // failed Result.
        val dto = this.json.decodeFromJsonElement(ImageBannerDto.serializer(), json)
        val explicitId = dto.id
        // Only a missing id triggers the fallback. Id-less banners with the same image url share
        // one id.
        val stableId = explicitId ?: "$SYNTHETIC_ID_PREFIX${dto.image.url.hashCode()}"

        // Unlike `action`, `image` is read without a null check.
        FeedEntry.Atomic(
            item = ImageBannerFeedItem(
                id = stableId,
                image = dto.image.toDomain(),
                action = dto.action?.toDomain(),
            ),
        )
    }

    private companion object {
        const val SYNTHETIC_ID_PREFIX: String = "image_banner_"
    }
}
