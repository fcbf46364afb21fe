/*
 * Registers the six playlist use cases with Koin, each built around a PlaylistRepository resolved
 * from the container. Resolution happens only when a use case is requested, so a missing
 * repository definition fails at injection time, not at startup.
 */
package it.rcs.corriere.core.domain.audio.playlist.di

import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.CheckPlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistItemsUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistPageUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import org.koin.dsl.module

val playlistDomainModule = module {

    // factory creates a new use case on every injection, so callers never share a use case
    // instance.
    factory { AddToPlaylistUseCase(get<PlaylistRepository>()) }
    factory { RemoveFromPlaylistUseCase(get<PlaylistRepository>()) }
    factory { CheckPlaylistStatusUseCase(get<PlaylistRepository>()) }
    factory { ObservePlaylistStatusUseCase(get<PlaylistRepository>()) }
    factory { GetPlaylistItemsUseCase(get<PlaylistRepository>()) }
    factory { GetPlaylistPageUseCase(get<PlaylistRepository>()) }
}
