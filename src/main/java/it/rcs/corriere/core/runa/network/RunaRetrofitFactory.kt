/*
 * Builds a Retrofit instance on a caller-supplied OkHttpClient and base URL, with JSON bodies
 * converted through kotlinx.serialization.
 */
package it.rcs.corriere.core.runa.network

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object RunaRetrofitFactory {
    @OptIn(ExperimentalSerializationApi::class)
    fun create(
        okHttpClient: OkHttpClient,
        baseUrl: String
    ): Retrofit {
        // Unknown response keys are skipped instead of failing decoding, and null properties are
        // left out of encoded request bodies.
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }
        val contentType = "application/json".toMediaType()

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(json.asConverterFactory(contentType))
            .build()

    }

}
