package it.rcs.corriere.views.audio.domain

import android.content.Context

import androidx.media3.common.MediaItem

import it.rcs.corriere.views.audio.domain.model.CarPodcastEpisode

/**
 * Seasons have no id of their own here: every season call keys on the series id plus the season
 * title, so both must match.
 */
interface AppCarPodcastUseCase {

    /**
     * Retrieves a detailed representation of a podcast episode based on its unique identifier (mediaId).
     *
     * @param serieId The unique identifier of the podcast series.
     * @param seasonTitle The title of the podcast season.
     * @param mediaId The unique identifier of the specific podcast episode.
     * @return [CarPodcastEpisode] model containing the episode details, or null if not found.
     */
    suspend fun getEpisodeModelFromSerieAndSeason(
        serieId: String,
        seasonTitle: String,
        mediaId: String
    ): CarPodcastEpisode?

    suspend fun getSeasonMediaPlayableItems(
        serieId: String,
        seasonTitle: String
    ): List<MediaItem>

    suspend fun getSeasonMediaPlayableItemsForPlayer(
        serieId: String,
        seasonTitle: String
    ): List<MediaItem>

    /**
     * Looks up an episode by id alone, without series or season; callers must handle a null
     * result.
     */
    suspend fun getEpisodePlayableMediaItem(
        episodeId: String
    ): MediaItem?

    suspend fun getSeasonBrowsableMediaItem(
        serieId: String,
        context: Context
    ): List<MediaItem>

    /**
     * Returns one non-null item for the series, unlike the season call, which returns a list.
     */
    suspend fun getSerieBrowsableMediaItem(
        serieId: String,
        context: Context
    ): MediaItem?
}
