/*
 * Wires the continue-listening view model into Koin by resolving each of its nine constructor
 * dependencies from the container by type.
 */
package it.rcs.corriere.feature.audio.mycontents.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.listening.usecase.GetContinueListeningUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistItemsUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.audio.mycontents.ContinueListeningViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module registering the [ContinueListeningViewModel].
 */
val myContentsPresentationModule = module {
    // Koin runs this factory when a view model is requested for an owner, so the dependencies are
    // looked up then, not when the module loads, and a missing binding fails at that point.
    viewModel {
        // The arguments are positional, so their order must match the constructor's parameter
        // order, and the explicit type on each get fixes which binding is used.
        ContinueListeningViewModel(
            get<GetContinueListeningUseCase>(),
            get<GetPlaylistItemsUseCase>(),
            get<AddToPlaylistUseCase>(),
            get<RemoveFromPlaylistUseCase>(),
            get<ObservePlaylistStatusUseCase>(),
            get<PlaylistRepository>(),
            get<AuthStateHolder>(),
            get<PlaybackStateHolder>(),
            get<TrackEventUseCase>(),
        )
    }
}
