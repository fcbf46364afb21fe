/*
 * Builds an AudioFeedEntry.PodcastDescription from one description component. map decodes
 * PodcastDescriptionDto, fills defaults for missing values and derives an id from the description
 * text. Decoding and conversion run inside runCatching, so any exception surfaces as a failed
 * Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toDomainOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.description.PodcastDescriptionDto
import kotlin.Result
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Mapper for PODCAST_DESCRIPTION. HTML-entity decoding is applied to
 * description / episodePrettyStr / episodeStr.
 */
class PodcastDescriptionMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.PodcastDescription> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.PodcastDescription> = runCatching {
        val dto = this.json.decodeFromJsonElement(PodcastDescriptionDto.serializer(), json)
        // A missing isAvailable defaults to true. The nullable episode strings are decoded only
        // when present and otherwise stay null.
        AudioFeedEntry.PodcastDescription(
            id = synthesizeId(dto),
            description = dto.description.decodeHtmlEntities(),
            author = dto.author,
            availableFromDate = dto.availableFromDate,
            isAvailable = dto.isAvailable ?: true,
            episodeNumberLabel = dto.podcastEpisodeStr?.decodeHtmlEntities(),
            episodeNumberValue = dto.episodeNumber?.decodeHtmlEntities(),
            duration = dto.duration.toDomainOrNull(),
        )
    }

    private fun synthesizeId(dto: PodcastDescriptionDto): String {
        // Only the first 64 characters seed the hash, so descriptions sharing that prefix share an
        // id. For the description "Ciao", the id is podcast_description_2100020.
        val hash = dto.description.take(ID_SEED_LENGTH).hashCode()
        return "$SYNTHETIC_ID_PREFIX$hash"
    }

    private companion object {
        const val TYPE = "PODCAST_DESCRIPTION"
        const val ID_SEED_LENGTH = 64
        const val SYNTHETIC_ID_PREFIX = "podcast_description_"
    }
}
