package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.data.feed.parser.mappers.common.parseAtomicItems
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.dto.composite.CarouselCardDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Maps the `carousel_card` component to [FeedEntry.Composite.CarouselCard]; child items
 * are parsed as atomic items.
 */
public class CarouselCardMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite> {
    override val component: String = "carousel_card"

    @Suppress("TooGenericExceptionCaught")
    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite> =
        runCatching {
            // `this.json` is the injected Json; the `json` parameter shadows it. Failures end up
            // in the returned Result.
            val dto = this.json.decodeFromJsonElement(CarouselCardDto.serializer(), json)
            // Items are parsed before the id is built because the fallback id uses the first
            // item's id. With no items, the fallback is just "carousel_card_".
            val items = parser.parseAtomicItems(dto.items)
            // Without an id, the id is derived from the first item's id.
            val id = dto.id ?: "$SYNTHETIC_ID_PREFIX${items.firstOrNull()?.id.orEmpty()}"
            FeedEntry.Composite.CarouselCard(
                id = id,
                title = dto.title?.decodeHtmlEntities(),
                items = items,
                style = dto.style?.toDomain(),
            )
        }

    private companion object {
        /**
         * Prefix of the synthetic id used when the card has no `id`.
         */
        @Deprecated("Synthetic id fallback for cards without an id")
        const val SYNTHETIC_ID_PREFIX = "carousel_card_"
    }
}
