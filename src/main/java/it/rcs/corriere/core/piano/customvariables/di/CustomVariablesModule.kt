/*
 * Koin definitions that build the custom-variables chain in order: a named Retrofit from the
 * configured base URL, the shared OkHttpClient and the "piano-json" Json, then the service it
 * creates, the API wrapping that service with the app id, and the cache over the API and the auth
 * and subscription holders. Each is a single, so one instance per Koin container.
 */
package it.rcs.corriere.core.piano.customvariables.di

import it.rcs.corriere.core.piano.composer.PianoAppConstants
import it.rcs.corriere.core.piano.customvariables.api.CustomVariablesApi
import it.rcs.corriere.core.piano.customvariables.api.CustomVariablesApiImpl
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCache
import it.rcs.corriere.core.piano.customvariables.cache.CustomVariablesCacheImpl
import it.rcs.corriere.core.piano.customvariables.config.CustomVariablesConfig
import it.rcs.corriere.core.piano.customvariables.network.CustomVariablesService

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient

import org.koin.core.qualifier.named
import org.koin.dsl.module

import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Qualifier that keeps this Retrofit apart from other Retrofit definitions in the graph.
 */
private const val PIANO_CV_RETROFIT = "piano-cv-retrofit"

val customVariablesModule = module {
    single(named(PIANO_CV_RETROFIT)) {
        val config = get<CustomVariablesConfig>()
        val json = get<Json>(named("piano-json"))

        Retrofit.Builder()
            .client(get<OkHttpClient>())
            .baseUrl(config.baseUrl)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }
    single {
        get<Retrofit>(named(PIANO_CV_RETROFIT)).create(CustomVariablesService::class.java)
    }
    single<CustomVariablesApi> {
        // The unqualified get() resolves the CustomVariablesService single defined just above.
        CustomVariablesApiImpl(get(), get<PianoAppConstants>().appId)
    }
    single<CustomVariablesCache> {
        // The three gets resolve by parameter type: the API, the auth holder, the subscription
        // holder.
        CustomVariablesCacheImpl(get(), get(), get())
    }
}
