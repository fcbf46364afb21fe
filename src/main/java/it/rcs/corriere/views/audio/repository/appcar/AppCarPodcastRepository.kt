/*
 * Contract for AppCar podcast lookups by id, each returning a Result whose success value may be
 * null.
 */
package it.rcs.corriere.views.audio.repository.appcar

import it.rcs.corriere.views.audio.domain.model.CarPodcastEpisode
import it.rcs.corriere.views.audio.domain.model.CarSeriePodcastModel

/**
 * Repository per i podcast in modalità AppCar.
 */
interface AppCarPodcastRepository {

    suspend fun getEpisodeDetail(episodeId: String): Result<CarPodcastEpisode?>

    suspend fun getSerieDetail(serieId: String): Result<CarSeriePodcastModel?>
}
