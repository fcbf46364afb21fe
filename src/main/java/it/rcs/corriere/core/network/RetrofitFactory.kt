/*
 * Builds a Retrofit instance on a caller-supplied OkHttp client and decodes JSON with
 * kotlinx.serialization. The base URL is only a placeholder, so each call passes a full URL
 * through @Url, as ArticleLeafApi does.
 */
package it.rcs.corriere.core.network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

internal object RetrofitFactory {
    
    // Configurazione standard Retrofit con base URL placeholder
    private const val PLACEHOLDER_BASE_URL = "https://placeholder-news.example/"

    /**
     * Unknown JSON keys are skipped, so extra server fields don't fail decoding.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    fun create(okHttpClient: OkHttpClient): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(PLACEHOLDER_BASE_URL)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))

        return retrofitBuilder.build()
    }
}
