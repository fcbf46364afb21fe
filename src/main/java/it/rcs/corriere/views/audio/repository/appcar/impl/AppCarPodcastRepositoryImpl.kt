package it.rcs.corriere.views.audio.repository.appcar.impl

import it.rcs.corriere.views.audio.MediaTreeCacheItems
import it.rcs.corriere.views.audio.domain.model.CarPodcastEpisode
import it.rcs.corriere.views.audio.domain.model.CarSeriePodcastModel
import it.rcs.corriere.views.audio.domain.model.mapper.toDomain
import it.rcs.corriere.views.audio.network.CarPodcastApi
import it.rcs.corriere.views.audio.repository.appcar.AppCarPodcastRepository

import java.io.IOException

import retrofit2.HttpException

class AppCarPodcastRepositoryImpl(private val apiService: CarPodcastApi, private val mediaTreeCacheItems: MediaTreeCacheItems) : AppCarPodcastRepository {

    override suspend fun getSerieDetail(serieId: String): Result<CarSeriePodcastModel?> {
        val memorySerie = mediaTreeCacheItems.getSerieById(serieId)
        if (memorySerie != null) {
            return Result.success(memorySerie)
        }

        return runCatching {
            val serie = apiService.getAppCarSerieDetail(serieId).toDomain()
            // A null mapped series is returned but not cached, so a later call for the same id
            // queries the API again.
            serie?.let {
                mediaTreeCacheItems.addSerie(it)
            }
            serie
        }.onFailure {
            val errorMsg = when (it) {
                is HttpException -> "Errore di rete: ${it.message()}"
                is IOException -> "Impossibile connettersi al server: ${it.message}"
                else -> "Errore imprevisto: ${it.message}"
            }
            // Because onFailure is inline, this return leaves getSerieDetail, replacing the caught
            // exception with a new one that holds only its message.
            return Result.failure(Exception(errorMsg))
        }
    }

    override suspend fun getEpisodeDetail(episodeId: String): Result<CarPodcastEpisode?> {
        // There is no cache lookup here, so every call reaches the API.
        return runCatching { apiService.getAppCarEpisodeDetail(episodeId).toDomain() }.onFailure {
            val errorMsg = when (it) {
                is HttpException -> "Errore di rete: ${it.message()}"
                is IOException -> "Impossibile connettersi al server: ${it.message}"
                else -> "Errore imprevisto: ${it.message}"
            }
            return Result.failure(Exception(errorMsg))
        }
    }

}
