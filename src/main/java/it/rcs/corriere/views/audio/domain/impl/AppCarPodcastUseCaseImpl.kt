/*
 * Turns podcast series and episode data from the repository into Media3 MediaItem lists for a car
 * media browser and player. Every method fetches afresh with getSerieDetail or getEpisodeDetail
 * and drops failures through getOrNull. List methods then return an empty list, and single-item
 * methods return null. Seasons are picked by exact title, and playable items come from
 * buildPodcastPlayableItemFromModel with the episode's position in its season.
 */
package it.rcs.corriere.views.audio.domain.impl

import android.content.Context
import android.net.Uri

import androidx.media3.common.MediaItem

import it.rcs.corriere.views.audio.buildPodcastPlayableItemFromModel
import it.rcs.corriere.views.audio.createBrowsableMediaItem
import it.rcs.corriere.views.audio.domain.AppCarPodcastUseCase
import it.rcs.corriere.views.audio.domain.model.CarPodcastEpisode
import it.rcs.corriere.views.audio.repository.appcar.AppCarPodcastRepository

class AppCarPodcastUseCaseImpl(private val appCarPodcastRepository: AppCarPodcastRepository) :
    AppCarPodcastUseCase {


    override suspend fun getSeasonMediaPlayableItems(
        serieId: String,
        seasonTitle: String
    ): List<MediaItem> {

        return appCarPodcastRepository.getSerieDetail(serieId).getOrNull()?.let {
            // The first season whose title matches exactly wins. If none matches, the null reaches
            // orEmpty and the result is an empty list. episodeIndex is the episode's position in
            // the full season list.
            it.seasons.find { s -> s.title == seasonTitle }?.episodes?.mapIndexedNotNull { i, ep ->
                buildPodcastPlayableItemFromModel(
                    ep,
                    it.isRecurring,
                    it.id,
                    seasonTitle,
                    episodeIndex = i
                )
            }
        }.orEmpty()
    }

    override suspend fun getEpisodeModelFromSerieAndSeason(
        serieId: String,
        seasonTitle: String,
        mediaId: String
    ): CarPodcastEpisode? {

        return appCarPodcastRepository.getSerieDetail(serieId).getOrNull()?.let {
            // Returns null on a failed fetch, an unmatched season title or an unknown mediaId.
            it.seasons.find { s -> s.title == seasonTitle }?.episodes?.find { ep ->
                ep.id == mediaId
            }
        }
    }

    override suspend fun getSeasonMediaPlayableItemsForPlayer(
        serieId: String,
        seasonTitle: String
    ): List<MediaItem> {

        return appCarPodcastRepository.getSerieDetail(serieId).getOrNull()?.let {
            // Same lookup as getSeasonMediaPlayableItems, but forPlayer = true is passed to the
            // builder.
            it.seasons.find { s -> s.title == seasonTitle }?.episodes?.mapIndexedNotNull { i, ep ->
                buildPodcastPlayableItemFromModel(ep, it.isRecurring, it.id, seasonTitle, episodeIndex = i, forPlayer = true)
            }
        }.orEmpty()
    }

    override suspend fun getSeasonBrowsableMediaItem(serieId: String, context: Context): List<MediaItem> {


        return appCarPodcastRepository.getSerieDetail(serieId).getOrNull()?.let {
            // A recurring or single-season series skips the season level and lists the first
            // season's episodes directly. A series with no seasons gives an empty list.
            if (it.isRecurring || it.seasons.size == 1) {
                it.seasons.firstOrNull()?.let { s ->
                    s.episodes.mapIndexed { i, ep ->
                        buildPodcastPlayableItemFromModel(
                            ep,
                            it.isRecurring,
                            it.id,
                            s.title,
                            episodeIndex = i
                        )
                    }
                }
            } else {
                // For example, series "42" and season "S1" give mediaId "42|S1_PODCAST_SEASON".
                // All season folders share the series artwork.
                it.seasons.map { s ->
                    createBrowsableMediaItem(
                        mediaId = serieId + "|" + s.title + "_PODCAST_SEASON",
                        title = s.title,
                        artworkUri = Uri.parse(it.artworkUrl),
                        context = context
                    )
                }
            }
        }.orEmpty()
    }

    override suspend fun getSerieBrowsableMediaItem(serieId: String, context: Context): MediaItem? {

        return appCarPodcastRepository.getSerieDetail(serieId).getOrNull()?.let {
            // The mediaId is the series id plus "_PODCAST_SERIES", and the author is shown after
            // "di ".
            createBrowsableMediaItem(
                mediaId = it.id + "_PODCAST_SERIES",
                title = it.title,
                subtitle = "di ${it.author}",
                artworkUri = Uri.parse(it.artworkUrl),
                context = context
            )
        }
    }

    override suspend fun getEpisodePlayableMediaItem(episodeId: String): MediaItem? {

        // The episode is fetched by id alone, so false is passed where the other calls pass the
        // series' isRecurring flag. No series id, season or index is given.
        return appCarPodcastRepository.getEpisodeDetail(episodeId).getOrNull()
            ?.let { buildPodcastPlayableItemFromModel(it, false) }
    }

}
