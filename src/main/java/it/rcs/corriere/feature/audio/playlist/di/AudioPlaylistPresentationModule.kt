/*
 * Declares a Koin module that builds AudioPlaylistViewModel by resolving from the container its
 * two playlist use cases, the auth state holder, the tracking use case and a CoroutineScope
 * qualified as "appScope".
 */
package it.rcs.corriere.feature.audio.playlist.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistPageUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.audio.playlist.AudioPlaylistViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Registra [AudioPlaylistViewModel] come factory.
 */
val audioPlaylistPresentationModule: Module = module {
    viewModel {
        // The named appScope binding is the scope the view model launches its remove-from-playlist
        // calls on, instead of viewModelScope.
        AudioPlaylistViewModel(
            getPlaylistPage = get<GetPlaylistPageUseCase>(),
            removeFromPlaylist = get<RemoveFromPlaylistUseCase>(),
            authStateHolder = get<AuthStateHolder>(),
            appScope = get<CoroutineScope>(named("appScope")),
            trackEvent = get<TrackEventUseCase>(),
        )
    }
}
