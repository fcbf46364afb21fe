package it.rcs.corriere.views.podcast.network.core

import it.rcs.corriere.views.podcast.USE_PODCAST_MOCK_APIS
import it.rcs.corriere.views.podcast.network.PodcastApi
import it.rcs.corriere.views.podcast.network.PodcastApiMock
import it.rcs.corriere.views.podcast.network.interceptor.PodcastResponseInterceptor

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This class is configuration of Podcast Api call configuration.
 *
 * Set timeout of api's call, base url, executor.
 */
class PodcastCoreApi {

    /**
     * Pool size is cores plus one: with 4 cores, 5 threads.
     */
    private val _cpuCount = Runtime.getRuntime().availableProcessors()
    private val _corePoolSize = _cpuCount + 1
    /**
     * Retrofit callbacks run on this pool, not on the main thread.
     */
    private val _threadPoolExecutor: Executor = Executors.newFixedThreadPool(_corePoolSize)

    /**
     * Every call builds a new client with 60 second connect, write and read timeouts, whose
     * responses fill the podcast network cache.
     */
    private fun getClient() = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .addInterceptor(PodcastResponseInterceptor())
        .build()

    private fun getRetrofit(): Retrofit = Retrofit.Builder()
        .client(getClient())
        .baseUrl(
            if (USE_PODCAST_MOCK_APIS) "https://mocki.io/v1/"
            else "https://www.news-portal.example/"
        )
        .callbackExecutor(_threadPoolExecutor)
        .addConverterFactory(GsonConverterFactory.create())
        .build()


    /**
     * Creation of Retrofit interface PodcastApi to call api server.
     */
    val serverApi: PodcastApi
        get() {
            // The Retrofit is built by a fresh PodcastCoreApi, so it uses that object's pool. The
            // cached instance lives per PodcastCoreApi and creation is not locked.
            if (_serverApi == null) {
                _serverApi = PodcastCoreApi().getRetrofit().create(PodcastApi::class.java)
            }
            return _serverApi!!
        }

    /**
     * Creation of Retrofit interface PodcastApiMock to call api server mock.
     */
    val serverApiMock: PodcastApiMock
        get() {
            if (_serverApiMock == null) {
                _serverApiMock = PodcastCoreApi().getRetrofit().create(PodcastApiMock::class.java)
            }
            return _serverApiMock!!
        }

    /**
     * Private var that contains PodcastApi to avoid new instance of it.
     */
    private var _serverApi: PodcastApi? = null

    /**
     * Private var that contains PodcastApiMock to avoid new instance of it.
     */
    private var _serverApiMock: PodcastApiMock? = null
}
