/*
 * Loads podcast tab, podcast detail, series detail and generic item responses from a given JSON
 * URL. On every call it reads the USE_PODCAST_MOCK_APIS flag to choose between the mock server API
 * and the real one. All four methods are suspend functions and share a single API client.
 */
package it.rcs.corriere.views.audio.data

import it.rcs.corriere.views.audio.USE_PODCAST_MOCK_APIS
import it.rcs.corriere.views.audio.data.remote.model.PodcastTabResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.PodcastDetailResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieDetailResponse
import it.rcs.corriere.views.audio.network.core.PodcastCoreApi

class PodcastNetworkDataSource {
    /**
     * Built on the first request and reused by every later call.
     */
    private val podcastApis: PodcastCoreApi by lazy { PodcastCoreApi() }

    suspend fun getPodcastTabData(jsonUrl: String): PodcastTabResponse {
        // The flag is read on each call, not once at construction, so mock and real calls follow
        // its current value.
        return if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getPodcastTabData(jsonUrl)
        } else {
            podcastApis.getServerApi().getPodcastTabData(jsonUrl)
        }
    }

    suspend fun getPodcastDetailData(jsonUrl: String): PodcastDetailResponse {
        return if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getPodcastDetailData(jsonUrl)
        } else {
            podcastApis.getServerApi().getPodcastDetailData(jsonUrl)
        }
    }

    suspend fun getSerieDetailData(jsonUrl: String): SerieDetailResponse {
        return if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getSerieDetailData(jsonUrl)
        } else {
            podcastApis.getServerApi().getSerieDetailData(jsonUrl)
        }
    }

    /**
     * Generic items are parsed into the same response type as tab data.
     */
    suspend fun getPodcastGenericData(jsonUrl: String): PodcastTabResponse {
        return if (USE_PODCAST_MOCK_APIS) {
            podcastApis.getServerApiMock().getGenericItemsData(jsonUrl)
        } else {
            podcastApis.getServerApi().getGenericItemsData(jsonUrl)
        }
    }
}
