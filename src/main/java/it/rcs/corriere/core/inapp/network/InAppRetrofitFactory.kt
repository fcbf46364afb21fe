package it.rcs.corriere.core.inapp.network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Factory to create Retrofit instance for In-App Purchase operations.
 * 
 * Usa una base URL placeholder: gli URL reali arrivano dalle annotazioni @Url nelle interfacce.
 */
object InAppRetrofitFactory {
    
    private const val PLACEHOLDER_BASE_URL = "https://placeholder-inapp.example/"

    fun create(okHttpClient: OkHttpClient): Retrofit {
        // Unknown server fields are skipped instead of failing decoding. Null properties are left
        // out when encoding, and missing nullable fields decode as null.
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }

        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(PLACEHOLDER_BASE_URL)
            .addConverterFactory(
                json.asConverterFactory(
                    "application/json".toMediaType()
                )
            )
            .build()
    }
}
