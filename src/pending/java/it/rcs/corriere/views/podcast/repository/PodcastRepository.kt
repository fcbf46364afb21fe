package it.rcs.corriere.views.podcast.repository

import androidx.core.content.ContextCompat

import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.podcast.data.PodcastNetworkDataSource
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.model.SerieDetail
import it.rcs.corriere.views.podcast.model.SerieDetailRow
import it.rcs.corriere.views.podcast.model.mapper.toDomainModel

/**
 * Repository for Podcast feature.
 * Abstract network calls of [PodcastNetworkDataSource].
 */
class PodcastRepository {

    /**
     * The data source is created on the first repository call.
     */
    private val remoteDataSource by lazy { PodcastNetworkDataSource() }

    /**
     * Get PodcastTabResponse from API calling [PodcastNetworkDataSource],
     * with jsonUrl params - the url of api to call - and return PodcastTab.
     */
    suspend fun getPodcastGenericItem(jsonUrl: String): PodcastTab {
        // Generic items come back as a tab response and map straight to a PodcastTab.
        val apiPodcastGeneric = remoteDataSource.getPodcastGenericData(jsonUrl)
        return apiPodcastGeneric.toDomainModel()
    }

    /**
     * Get PodcastTabResponse from API calling [PodcastNetworkDataSource],
     * with jsonUrl params - the url of api to call - and return PodcastTab.
     */
    suspend fun getPodcastTab(jsonUrl: String): PodcastTab {
        val apiPodcastTab = remoteDataSource.getPodcastTabData(jsonUrl)
        return apiPodcastTab.toDomainModel()
    }

    /**
     * Get PodcastDetailResponse from API calling [PodcastNetworkDataSource],
     * with jsonUrl params - the url of api to call - and return PodcastTab.
     */
    suspend fun getPodcastDetail(jsonUrl: String): PodcastTab {
        // Detail and serie responses are wrapped in a PodcastTab whose colour list holds one
        // entry, the podcast background colour, read from the application context.
        val apiPodcastDetail = remoteDataSource.getPodcastDetailData(jsonUrl)
        return PodcastTab(
            podcastDetail = apiPodcastDetail.toDomainModel(),
            colorList = listOf(
                ContextCompat.getColor(
                    CorriereApplication.appContext,
                    R.color.podcast_background
                )
            )
        )
    }

    /**
     * Get SerieDetailResponse from API calling [PodcastNetworkDataSource],
     * with jsonUrl params - the url of api to call - and return PodcastTab.
     */
    suspend fun getSerieDetail(jsonUrl: String): PodcastTab {
        val apiSerieDetail = remoteDataSource.getSerieDetailData(jsonUrl)
        return PodcastTab(
            serieDetail = apiSerieDetail.toDomainModel(),
            colorList = listOf(
                ContextCompat.getColor(
                    CorriereApplication.appContext,
                    R.color.podcast_background
                )
            )
        )
    }

    /**
     * Wrap a single SerieDetailRow in a PodcastTab.
     */
    fun getSerieOtherEpisodes(serieDetailRow: SerieDetailRow): PodcastTab {
        // The single row becomes the only episodes row of a SerieDetail with an empty first
        // argument. The SerieDetail and the tab each get the same one-colour list. No network call
        // is made, so this is not suspending.
        return PodcastTab(
            serieDetail = SerieDetail(
                "",
                episodesRow = listOf(serieDetailRow),
                colorList = listOf(
                    ContextCompat.getColor(
                        CorriereApplication.appContext,
                        R.color.podcast_background
                    )

                )
            ),
            colorList = listOf(
                ContextCompat.getColor(
                    CorriereApplication.appContext,
                    R.color.podcast_background
                )

            )
        )
    }
}
