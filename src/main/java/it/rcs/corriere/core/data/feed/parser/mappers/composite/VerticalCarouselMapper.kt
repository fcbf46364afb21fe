/*
 * Builds a VerticalCarousel reference entry from a vertical carousel JSON object, requiring a
 * playlist id and choosing between a plain and an HTML title. A missing or blank playlist id
 * throws a parsing exception, which runCatching returns as Result.failure.
 */
package it.rcs.corriere.core.data.feed.parser.mappers.composite

import it.rcs.corriere.core.data.feed.parser.ComponentMapper
import it.rcs.corriere.core.data.feed.parser.FeedParser
import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.text.normalizeHtmlEntityCase
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.domain.text.containsHtmlTag
import it.rcs.corriere.core.network.feed.dto.composite.VerticalCarouselDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for `vertical_carousel`.
 *
 * The backend sends a reference (`playlist_id`) only; this mapper does NOT fetch the
 * playlist. It emits the lightweight [FeedEntry.Composite.VerticalCarousel] reference.
 */
class VerticalCarouselMapper(
    private val json: Json,
) : ComponentMapper<FeedEntry.Composite.VerticalCarousel> {

    override val component: String = COMPONENT

    override fun map(
        json: JsonObject,
        parser: FeedParser,
    ): Result<FeedEntry.Composite.VerticalCarousel> = runCatching {
        val dto = this.json.decodeFromJsonElement(VerticalCarouselDto.serializer(), json)
        // The id is trimmed before use, so " p1 " becomes p1, and a blank value becomes null and
        // reaches the throw.
        val playlistId = dto.playlistId?.trim()?.ifEmpty { null }
            ?: throw FeedException.Parsing("$component requires a non-blank playlist_id")

        val rawTitle = dto.title?.takeIf { it.isNotBlank() }
        // When the title has a tag, it goes to titleHtml with its entity case normalized and title
        // stays null; otherwise it is entity-decoded into title, so at most one of the two is set.
        val titleHasHtml = rawTitle != null && rawTitle.containsHtmlTag()
        // Synthetic fallback id: if the backend omits `data.id`, derive one from the
        // playlist_id.
        val syntheticId = "$SYNTHETIC_ID_PREFIX$playlistId"

        FeedEntry.Composite.VerticalCarousel(
            id = dto.id?.takeIf { it.isNotBlank() } ?: syntheticId,
            title = if (titleHasHtml) null else rawTitle?.decodeHtmlEntities(),
            titleHtml = if (titleHasHtml) rawTitle?.normalizeHtmlEntityCase() else null,
            playlistId = playlistId,
            playlistUuid = dto.playlistUuid,
            newspaper = dto.newspaper,
        )
    }

    companion object {
        const val COMPONENT = "vertical_carousel"
        private const val SYNTHETIC_ID_PREFIX = "vertical_carousel_"
    }
}
