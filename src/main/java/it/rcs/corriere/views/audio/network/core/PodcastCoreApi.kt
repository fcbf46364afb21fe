/*
 * Builds Retrofit service proxies for the podcast endpoints. getRetrofit combines three things: an
 * OkHttp client from getClient with 60-second connect, write and read timeouts that passes every
 * response through PodcastResponseInterceptor, a base URL chosen by USE_PODCAST_MOCK_APIS, and
 * this instance's thread pool as callback executor with a Gson converter. getServerApi and
 * getServerApiMock each create their proxy on first call and keep it in a field for later calls.
 */
package it.rcs.corriere.views.audio.network.core

import it.rcs.corriere.views.audio.USE_PODCAST_MOCK_APIS
import it.rcs.corriere.views.audio.network.PodcastApi
import it.rcs.corriere.views.audio.network.PodcastApiMock
import it.rcs.corriere.views.audio.network.interceptor.PodcastResponseInterceptor
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class PodcastCoreApi {
     private var _serverApi: PodcastApi? = null
     private var _serverApiMock: PodcastApiMock? = null
     
     /**
      * Pool size is processor count plus one, so a device reporting 8 processors gets a fixed pool
      * of 9 threads.
      */
     private val _cpuCount = Runtime.getRuntime().availableProcessors()
     private val _corePoolSize = _cpuCount + 1
     private val _threadPoolExecutor: Executor = Executors.newFixedThreadPool(_corePoolSize)
     
     private fun getRetrofit(): Retrofit {
          return Retrofit.Builder()
               .client(getClient())
               .baseUrl(if (USE_PODCAST_MOCK_APIS) "https://mocki.io/v1/" else "https://www.newspaper.example/")
               .callbackExecutor(_threadPoolExecutor)
               .addConverterFactory(GsonConverterFactory.create())
               .build()
     }
     
     private fun getClient(): OkHttpClient {
          return OkHttpClient.Builder()
               .connectTimeout(60, TimeUnit.SECONDS)
               .writeTimeout(60, TimeUnit.SECONDS)
               .readTimeout(60, TimeUnit.SECONDS)
               .addInterceptor(PodcastResponseInterceptor())
               .build()
     }
     
     fun getServerApi(): PodcastApi {
          if (_serverApi == null) {
               // The proxy comes from a new PodcastCoreApi, so its Retrofit callbacks run on that
               // instance's own pool, not this one's.
               _serverApi = PodcastCoreApi()
                    .getRetrofit()
                    .create(PodcastApi::class.java)
          }
          return _serverApi!!
     }
     
     fun getServerApiMock(): PodcastApiMock {
          if (_serverApiMock == null) {
               _serverApiMock = PodcastCoreApi()
                    .getRetrofit()
                    .create(PodcastApiMock::class.java)
          }
          return _serverApiMock!!
     }
     
}
