/*
 * Lazily builds a Retrofit client for the user-manager service. An OkHttp client with the logging
 * interceptor and redirects disabled, plus a Gson converter, backs the Retrofit instance that
 * creates rcsClient, so nothing is built until rcsClient is first used.
 */
package it.rcs.corriere.views.notifications.apimanager

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class APIClient{

    private val loggingInterceptor by lazy {
        HttpLoggingInterceptor().apply {
            this.level = HttpLoggingInterceptor.Level.NONE
        }
    }

    private val cleanHttpClient by lazy {
        OkHttpClient.Builder().apply {
            addInterceptor(loggingInterceptor)
            followRedirects(false)
        }.build()
    }

    private val gson by lazy {
        GsonBuilder()
                .create()
    }

    private val cleanRetrofit by lazy {
        Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(cleanHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
    }

    val rcsClient: RCSClient by lazy {
        cleanRetrofit.create(RCSClient::class.java)
    }

    companion object {
        /**
         * Read only when cleanRetrofit is first built, so later changes do not affect an existing
         * instance.
         */
        var BASE_URL = "https://user-manager.news.example/"
    }
}
