package it.rcs.corriere.core.data.feed.audio.parser.mappers

import it.rcs.corriere.core.data.feed.audio.parser.AudioComponentMapper
import it.rcs.corriere.core.data.feed.audio.parser.AudioFeedParser
import it.rcs.corriere.core.data.feed.audio.parser.mappers.common.parseEpisodes
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.PodcastContinuity
import it.rcs.corriere.core.domain.feed.audio.model.PodcastEpisodeClassifier
import it.rcs.corriere.core.domain.feed.audio.model.Season
import it.rcs.corriere.core.domain.text.decodeHtmlEntities
import it.rcs.corriere.core.network.feed.audio.dto.list.SeasonDto
import it.rcs.corriere.core.network.feed.audio.dto.list.SeriesEpisodesDto
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

class SeriesEpisodesMapper(
    private val json: Json,
) : AudioComponentMapper<AudioFeedEntry.SeriesEpisodes> {

    override val type: String = TYPE

    override fun map(
        json: JsonObject,
        parser: AudioFeedParser,
    ): Result<AudioFeedEntry.SeriesEpisodes> = runCatching {
        val root = this.json.decodeFromJsonElement(SeriesEpisodesDto.serializer(), json)

        val seasons = resolveSeasons(root)

        AudioFeedEntry.SeriesEpisodes(
            id = synthesizeId(root),
            seasons = seasons,
            // Continuity derivata dalle etichette numero episodio
            // di tutte le stagioni.
            continuity = deriveContinuity(seasons),
        )
    }

    /**
     * Unifica la continuity delle stagioni raggruppate passando al
     * [PodcastEpisodeClassifier] le `episodeNumberLabel` di tutti gli
     * episodi.
     */
    private fun deriveContinuity(seasons: List<Season>): PodcastContinuity =
        PodcastEpisodeClassifier.continuityOf(
            seasons.asSequence()
                .flatMap { season -> season.episodes.asSequence() }
                .map { it.episodeNumberLabel },
        )

    /**
     * Resolution strategy del discriminator:
     *
     * 1. `seasons` non vuoto → mappa direttamente (componente episodi
     *    raggruppati per stagione).
     * 2. `seasons` vuoto + `episodes` non vuoto → fallback:
     *    raggruppa il flat array per `EpisodeItem.season` quando
     *    disponibile, altrimenti in una stagione default.
     * 3. Entrambi vuoti → lista vuota.
     */
    private fun resolveSeasons(root: SeriesEpisodesDto): List<Season> {
        // A non-empty seasons list takes priority, and any flat episodes are then ignored.
        if (root.seasons.isNotEmpty()) {
            return root.seasons.map { seasonDto -> seasonDto.toDomain() }
        }

        if (root.episodes.isNotEmpty()) {
            return groupFlatEpisodesBySeason(root)
        }

        return emptyList()
    }

    private fun SeasonDto.toDomain(): Season =
        Season(
            title = title.decodeHtmlEntities(),
            episodes = parseEpisodes(episodes, TAG),
        )

    /**
     * Fallback quando manca `seasons` ma il feed ha episodi flat.
     * Raggruppa per `season` di ogni [it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem];
     * in assenza (o se vuota), assegna alla stagione default
     * [DEFAULT_SEASON_TITLE]. Mantiene l'ordine di inserimento.
     */
    private fun groupFlatEpisodesBySeason(root: SeriesEpisodesDto): List<Season> {
        val flatEpisodes = parseEpisodes(root.episodes, TAG)
        return flatEpisodes
            .groupBy { episode -> episode.season?.takeIf { it.isNotBlank() } }
            .map { (seasonKey, episodes) ->
                Season(
                    title = seasonTitle(seasonKey),
                    episodes = episodes,
                )
            }
    }

    private fun seasonTitle(rawSeason: String?): String = when {
        rawSeason == null -> DEFAULT_SEASON_TITLE
        // Only values that parse as an Int get the prefix, so "2" becomes "Stagione 2". Any other
        // text becomes the season name unchanged.
        rawSeason.toIntOrNull() != null -> "$SEASON_TITLE_PREFIX$rawSeason"
        else -> rawSeason
    }

    /**
     * Genera l'ID sintetico in due rami.
     * Il raggruppato usa il titolo della prima stagione + count; il
     * flat usa l'id del primo episodio + count. Prefissi distinti
     * separano i due rami.
     */
    private fun synthesizeId(root: SeriesEpisodesDto): String {
        // The seed uses only the first season title or first episode id, plus the list size.
        // Changes to later items therefore keep the same id. The branch test matches
        // resolveSeasons, so grouped input always gets the grouped_ seed.
        val seed = if (root.seasons.isNotEmpty()) {
            "$GROUPED_SEED_PREFIX${root.seasons.firstOrNull()?.title.orEmpty()}_${root.seasons.size}"
        } else {
            "$FLAT_SEED_PREFIX${root.episodes.firstOrNull()?.id.orEmpty()}_${root.episodes.size}"
        }
        // String.hashCode is deterministic, so the same seed yields the same id on every parse.
        // The hash may be negative, giving an id such as "series_episodes_-12345".
        return "$SYNTHETIC_ID_PREFIX${seed.hashCode()}"
    }

    private companion object {
        const val TYPE = "SERIES_EPISODES"
        const val TAG = "SeriesEpisodesMapper"
        const val SYNTHETIC_ID_PREFIX = "series_episodes_"
        const val GROUPED_SEED_PREFIX = "grouped_"
        const val FLAT_SEED_PREFIX = "flat_"
        const val DEFAULT_SEASON_TITLE = "Stagione 1"
        const val SEASON_TITLE_PREFIX = "Stagione "
    }
}
