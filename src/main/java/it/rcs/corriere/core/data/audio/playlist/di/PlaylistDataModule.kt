package it.rcs.corriere.core.data.audio.playlist.di

import it.rcs.corriere.core.data.audio.playlist.datasource.PlaylistRemoteDataSource
import it.rcs.corriere.core.data.audio.playlist.holder.PlaylistStateHolder
import it.rcs.corriere.core.data.audio.playlist.repository.PlaylistRepositoryImpl
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.network.usermanager.playlist.api.PlaylistApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** Property key for the AudioUserManager base URL. */
private const val PLAYLIST_BASE_URL_PROP = "USER_MANAGER_BASE_URL"

/** Property key for the AudioUserManager appId. */
private const val PROP_INAPP_APP_ID = "INAPP_APP_ID"

/**
 * Must match the qualifier under which the user-manager Retrofit is registered; otherwise
 * resolving `PlaylistApi` fails.
 */
private const val USER_MANAGER_RETROFIT = "piano-um-retrofit"

/**
 * Wiring for the **V2 audio playlist**: API + data source + holder +
 * [PlaylistRepository], backed by the `named("piano-um-retrofit")` Retrofit.
 *
 * The Retrofit is pulled from Koin by name; the repository pulls the
 * `USER_MANAGER_BASE_URL` + `INAPP_APP_ID` properties and the `BootstrapRepository`.
 */
val playlistDataModule = module {
    single<PlaylistApi> {
        // The API inherits that Retrofit's client and converters, not the default instance's.
        get<Retrofit>(named(USER_MANAGER_RETROFIT)).create(PlaylistApi::class.java)
    }
    // Each `single` is created once, when first requested, and shared afterwards.
    single { PlaylistRemoteDataSource(get()) }
    single { PlaylistStateHolder(get()) }
    single<PlaylistRepository> {
        // Arguments are positional and must follow the constructor order. `getProperty` without a
        // default throws if a key is unset.
        PlaylistRepositoryImpl(
            get(),
            get(),
            get<AuthStateHolder>(),
            get<BootstrapRepository>(),
            getProperty(PLAYLIST_BASE_URL_PROP),
            getProperty(PROP_INAPP_APP_ID),
        )
    }
}
