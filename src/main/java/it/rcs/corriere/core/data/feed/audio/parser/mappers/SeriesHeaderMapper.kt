/*
 * Turns a SERIES_HEADER JSON object into a SeriesHeader entry. It decodes the object into
 * SeriesHeaderDto and copies the fields across. Title, subtitle, author and description have their
 * HTML entities decoded. Optional fields are normalised: the notification id is trimmed and a
 * missing price type becomes 0.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toDomainOrNull
import it.rcs.corriere.core.data.feed.parser.mappers.common.trimmedOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.headerleaf.SeriesHeaderDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class SeriesHeaderMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.SeriesHeader> {

    /**
     * The type string is how this mapper is matched to a component.
     */
    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.SeriesHeader> = runCatching {
        // If the object does not fit SeriesHeaderDto, the exception is caught by runCatching and
        // returned as a failed Result.
        val dto = this.json.decodeFromJsonElement(SeriesHeaderDto.serializer(), json)
        // The id hashes the raw title before its entities are decoded. Headers with the same title
        // therefore get the same id, and a negative hash gives something like "series_header_-42".
        AudioFeedEntry.SeriesHeader(
            // Stabile su parse successive (stesso titolo → stesso id).
            id = "$SYNTHETIC_ID_PREFIX${dto.title.hashCode()}",
            imageUrl = dto.imageUrl,
            iconType = dto.iconType,
            title = dto.title.decodeHtmlEntities(),
            subtitle = dto.subtitle?.decodeHtmlEntities(),
            author = dto.author?.decodeHtmlEntities(),
            shareUrl = dto.shareUrl,
            // Mappato solo se il campo è presente.
            streamingData = dto.streamingData.toDomainOrNull(),
            notificationId = dto.notificationId.trimmedOrNull(),
            priceType = dto.priceType ?: 0,
            description = dto.description?.decodeHtmlEntities(),
            episodesLabel = dto.episodesLabel,
            seasonsLabel = dto.seasonsLabel,
        )
    }

    private companion object {
        const val TYPE = "SERIES_HEADER"
        const val SYNTHETIC_ID_PREFIX = "series_header_"
    }
}
