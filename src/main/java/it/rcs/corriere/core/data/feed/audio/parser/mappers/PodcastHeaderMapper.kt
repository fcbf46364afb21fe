/*
 * Maps a podcast header component JSON object to AudioFeedEntry.PodcastHeader. map decodes
 * PodcastHeaderDto, copies most fields across and decodes HTML entities in the title and author.
 * It resolves the id through resolveId and reads the all-episodes URL from the raw JsonObject
 * instead of the DTO. runCatching turns any exception into a failed Result.
 */
package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.toDomainOrNull
import it.rcs.corriere.core.data.feed.parser.mappers.common.trimmedOrNull
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.headerleaf.PodcastHeaderDto
import kotlin.Result
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/**
 * Mapper for PODCAST_HEADER. id resolution: episode_id → id → hash
 * of title.
 */
class PodcastHeaderMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.PodcastHeader> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.PodcastHeader> = runCatching {
        val dto = this.json.decodeFromJsonElement(PodcastHeaderDto.serializer(), json)
        // A missing priceType becomes 0. Here json is the raw component object, not the injected
        // Json instance.
        AudioFeedEntry.PodcastHeader(
            id = resolveId(dto),
            title = dto.title.decodeHtmlEntities(),
            imageUrl = dto.imageUrl,
            episodeNumberValue = dto.episodeNumber,
            episodeNumberLabel = dto.podcastEpisodeStr,
            shareUrl = dto.shareUrl,
            parentSeriesId = dto.notificationId.trimmedOrNull(),
            separator = dto.separator,
            iconType = dto.iconType,
            priceType = dto.priceType ?: 0,
            streamingData = dto.streamingData.toDomainOrNull(),
            author = dto.author?.decodeHtmlEntities(),
            allEpisodesUrl = json.readAllEpisodesUrl(),
        )
    }

    /**
     * Yields null when the key is absent, holds an object or array, is JSON null, or holds a blank
     * string.
     */
    private fun JsonObject.readAllEpisodesUrl(): String? =
        (this["x_all_episodes_json_url"] as? JsonPrimitive)?.contentOrNull
            ?.takeIf(String::isNotBlank)

    /**
     * Blank ids fall through to the next choice: with episodeId empty and id "42", the result is
     * "42". With both blank, the result is the prefix plus the hash of the raw, undecoded title.
     */
    private fun resolveId(dto: PodcastHeaderDto): String =
        dto.episodeId?.takeIf(String::isNotBlank)
            ?: dto.id?.takeIf(String::isNotBlank)
            ?: "${SYNTHETIC_ID_PREFIX}${dto.title.hashCode()}"

    private companion object {
        const val TYPE = "PODCAST_HEADER"
        const val SYNTHETIC_ID_PREFIX = "podcast_header_"
    }
}
