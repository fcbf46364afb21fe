package it.rcs.corriere.views.audio.repository

import androidx.core.content.ContextCompat
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.audio.data.PodcastNetworkDataSource
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.SerieDetail
import it.rcs.corriere.views.audio.model.SerieDetailRow
import it.rcs.corriere.views.audio.model.mapper.toDomainModel

/**
 * Repository for Podcast
 *
 * Use [remoteDataSource] for fetch data from clients
 */
class PodcastRepository {

    /**
     * Built on the first call of any fetch method, so creating the repository creates no data
     * source.
     */
    private val remoteDataSource by lazy { PodcastNetworkDataSource() }

    suspend fun getPodcastTab(
        jsonUrl: String
    ): PodcastTab {
        val response = remoteDataSource.getPodcastTabData(jsonUrl)
        return response.toDomainModel()
    }

    suspend fun getPodcastDetail(
        jsonUrl: String
    ): PodcastTab {
        val response = remoteDataSource.getPodcastDetailData(jsonUrl)
        // Only podcastItem and backgroundColors are set; the color lookup reads
        // CorriereApplication.appContext, so that context must be set before this call.
        return PodcastTab(
            podcastItem = response.toDomainModel(),
            backgroundColors = listOf(
                ContextCompat.getColor(CorriereApplication.appContext, R.color.podcast_background)
            )
        )
    }

    suspend fun getSerieDetail(
        jsonUrl: String
    ): PodcastTab {
        val response = remoteDataSource.getSerieDetailData(jsonUrl)
        // Same wrapping as getPodcastDetail, but the mapped result goes into serieItem.
        return PodcastTab(
            serieItem = response.toDomainModel(),
            backgroundColors = listOf(
                ContextCompat.getColor(CorriereApplication.appContext, R.color.podcast_background)
            )
        )
    }

    suspend fun getPodcastGenericItem(
        jsonUrl: String
    ): PodcastTab {
        val response = remoteDataSource.getPodcastGenericData(jsonUrl)
        return response.toDomainModel()
    }

    fun getSerieOtherEpisodes(
        serieDetailRow: SerieDetailRow
    ): PodcastTab {

        // No network call: the row becomes the only detail item of a SerieDetail with an empty id,
        // and the same color is set on both that SerieDetail and the outer PodcastTab.
        return PodcastTab(
            serieItem = SerieDetail(
                id = "",
                detailItems = listOf(serieDetailRow),
                backgroundColors = listOf(
                    ContextCompat.getColor(CorriereApplication.appContext, R.color.podcast_background)
                )
            ),
            backgroundColors = listOf(
                ContextCompat.getColor(CorriereApplication.appContext, R.color.podcast_background)
            )
        )

    }

}
