package it.rcs.corriere.core.piano.usermanager.di

import it.rcs.corriere.core.piano.usermanager.api.SignedUpClubInvalidator
import it.rcs.corriere.core.piano.usermanager.config.UserManagerConfig
import it.rcs.corriere.core.piano.usermanager.datasource.SignedUpClubDataStore
import it.rcs.corriere.core.piano.usermanager.holder.SignedUpClubStateHolder
import it.rcs.corriere.core.piano.usermanager.network.UserManagerService
import it.rcs.corriere.core.piano.usermanager.repository.SignedUpClubRepository
import it.rcs.corriere.core.piano.usermanager.repository.SignedUpClubRepositoryImpl
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Must match the qualifier of the app-wide scope definition; Koin fails resolution when no
 * definition carries it.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

/**
 * Qualifies this Retrofit so an unqualified get<Retrofit>() never resolves to it.
 */
private const val USER_MANAGER_RETROFIT = "piano-um-retrofit"

/**
 * Koin module exposing the user-manager dependency graph.
 *
 * All declarations are singletons and none is created at start.
 */
val userManagerModule: Module = module(createdAtStart = false) {

    // Dedicated Retrofit instance bound to UserManagerConfig.baseUrl,
    // reusing the shared OkHttpClient and the "piano-json" Json instance.
    single<Retrofit>(named(USER_MANAGER_RETROFIT)) {
        val config: UserManagerConfig = get()
        val json: Json = get(named("piano-json"))
        val mediaType = "application/json".toMediaType()
        // Retrofit rejects a baseUrl whose path does not end in "/", so build() throws on such a
        // config.
        Retrofit.Builder()
            .client(get())
            .baseUrl(config.baseUrl)
            .addConverterFactory(json.asConverterFactory(mediaType))
            .build()
    }

    // Retrofit facade for the user-manager endpoints.
    single<UserManagerService> {
        get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(UserManagerService::class.java)
    }

    single<SignedUpClubDataStore> { SignedUpClubDataStore(androidContext()) }

    single<SignedUpClubStateHolder> { SignedUpClubStateHolder() }

    // Repository impl wires service + store + holder + the long-lived appScope.
    single<SignedUpClubRepositoryImpl> {
        SignedUpClubRepositoryImpl(
            service = get(),
            dataStore = get(),
            holder = get(),
            appScope = get(named(APP_SCOPE_QUALIFIER)),
        )
    }

    // Both contracts resolve to the same repository instance.
    single<SignedUpClubRepository> { get<SignedUpClubRepositoryImpl>() }
    // Both contracts resolve one shared instance, so invalidating through one acts on the state
    // the other serves.
    single<SignedUpClubInvalidator> { get<SignedUpClubRepositoryImpl>() }
}
