/*
 * Each call passes the JSON url unchanged to the matching endpoint of a shared PodcastCoreApi and
 * returns the parsed response. The USE_PODCAST_MOCK_APIS flag decides whether the mock server API
 * or the real one is used. Callers must run these functions from a coroutine.
 */
package it.rcs.corriere.views.podcast.data

import it.rcs.corriere.views.podcast.USE_PODCAST_MOCK_APIS
import it.rcs.corriere.views.podcast.data.remote.model.PodcastTabResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.podcast.data.remote.model.detail.SerieDetailResponse
import it.rcs.corriere.views.podcast.network.core.PodcastCoreApi

/** The podcast network access point [PodcastNetworkDataSource] class */
class PodcastNetworkDataSource {

    /**
     * The API wrapper is built on first use and then reused by every later request from this
     * instance.
     */
    private val podcastApis: PodcastCoreApi by lazy {
        PodcastCoreApi()
    }

    /**
     * Failures from the API call are not caught here, so they propagate to the caller.
     */
    suspend fun getPodcastDetailData(jsonUrl: String): PodcastDetailResponse =
        if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getPodcastDetailData(jsonUrl)
        } else {
            podcastApis.getServerApi().getPodcastDetailData(jsonUrl)
        }

    suspend fun getPodcastGenericData(jsonUrl: String): PodcastTabResponse =
        if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getGenericItemsData(jsonUrl)
        } else {
            podcastApis.getServerApi().getGenericItemsData(jsonUrl)
        }

    suspend fun getPodcastTabData(jsonUrl: String): PodcastTabResponse =
        if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getPodcastTabData(jsonUrl)
        } else {
            podcastApis.getServerApi().getPodcastTabData(jsonUrl)
        }

    suspend fun getSerieDetailData(jsonUrl: String): SerieDetailResponse =
        if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getSerieDetailData(jsonUrl)
        } else {
            podcastApis.getServerApi().getSerieDetailData(jsonUrl)
        }

}
