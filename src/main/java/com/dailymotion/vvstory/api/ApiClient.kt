/*
 * Builds one lazily created OkHttp client with 15-second connect and read timeouts and basic
 * logging, then shares it between a Retrofit Dailymotion service and plain GET calls, so both use
 * the same settings.
 */
package com.dailymotion.vvstory.api

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Singleton providing OkHttp and Retrofit instances.
 */
object ApiClient {

    private const val DM_API_BASE_URL = "https://api.dailymotion.com/"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(
                HttpLoggingInterceptor().apply {
                    // BASIC logs only request and response lines, not headers or bodies.
                    level = HttpLoggingInterceptor.Level.BASIC
                }
            )
            .build()
    }

    val dailymotionApi: DailymotionApiService by lazy {
        // Retrofit requires the base URL to end in "/", which DM_API_BASE_URL does.
        Retrofit.Builder()
            .baseUrl(DM_API_BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(DailymotionApiService::class.java)
    }

    /**
     * Raw HTTP GET to an arbitrary URL.
     * Returns the response body as a String on IO thread.
     */
    internal suspend fun fetchRaw(url: String): String = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).get().build()
        // The blocking execute() runs on the IO dispatcher, and use closes the response. The
        // status code is not checked, and a missing body becomes "".
        okHttpClient.newCall(request).execute().use { response ->
            response.body?.string() ?: ""
        }
    }
}
