/*
 * Registers with Koin how to build the audio feed's view model and the autoplay registry it
 * depends on. Each AudioFeedViewModel is built by resolving its nineteen collaborators from the
 * container with get, so every one of those types must be declared in some loaded module. The
 * registry is declared here as a single, so all view models built from this container receive the
 * same instance.
 */
package it.rcs.corriere.feature.audio.feed.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.domain.audio.autoplay.ShouldAutoplayAudioUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.CheckListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.ObserveListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.CheckPlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.featureflags.usecase.IsPodcastFollowEnabledUseCase
import it.rcs.corriere.core.domain.feed.audio.usecase.GetAudioFeedUseCase
import it.rcs.corriere.core.domain.feed.audio.usecase.RefreshAudioFeedUseCase
import it.rcs.corriere.core.domain.notifications.podcast.SetPodcastFollowUseCase
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.audio.feed.AudioFeedViewModel
import it.rcs.corriere.feature.audio.feed.AudioPillAutoplayRegistry
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Wiring dei VM del feed audio.
 *
 *  - [AudioFeedViewModel]: factory.
 *  - [AudioPillAutoplayRegistry]: singleton condiviso tra tutte le card.
 */
val audioFeedPresentationModule = module {
    // viewModel hands the instance to the Android ViewModel machinery. A screen that asks for it
    // gets one instance per ViewModelStoreOwner, kept across configuration changes, rather than a
    // new one on every lookup.
    viewModel {
        // The arguments are passed by name, so their order need not match the constructor. Each
        // get resolves when the view model is created, so a missing definition fails only when the
        // view model is first requested, not when the module loads.
        AudioFeedViewModel(
            refreshAudioFeedUseCase = get<RefreshAudioFeedUseCase>(),
            pageContextStateHolder = get<PageContextStateHolder>(),
            addToPlaylistUseCase = get<AddToPlaylistUseCase>(),
            removeFromPlaylistUseCase = get<RemoveFromPlaylistUseCase>(),
            checkPlaylistStatusUseCase = get<CheckPlaylistStatusUseCase>(),
            observePlaylistStatusUseCase = get<ObservePlaylistStatusUseCase>(),
            playlistRepository = get<PlaylistRepository>(),
            authStateHolder = get<AuthStateHolder>(),
            checkListeningStatusUseCase = get<CheckListeningStatusUseCase>(),
            observeListeningStatusUseCase = get<ObserveListeningStatusUseCase>(),
            playbackStateHolder = get<PlaybackStateHolder>(),
            trackEventUseCase = get<TrackEventUseCase>(),
            getAudioFeedUseCase = get<GetAudioFeedUseCase>(),
            podcastSeriesUrlBuilder = get<PodcastSeriesUrlBuilder>(),
            shouldAutoplayAudioUseCase = get<ShouldAutoplayAudioUseCase>(),
            pillAutoplayRegistry = get<AudioPillAutoplayRegistry>(),
            setPodcastFollowUseCase = get<SetPodcastFollowUseCase>(),
            notificationPreferencesRepository = get<NotificationPreferencesRepository>(),
            isPodcastFollowEnabledUseCase = get<IsPodcastFollowEnabledUseCase>(),
        )
    }
    // Koin resolves definitions when they are requested, so declaring the registry after its
    // consumer is fine. Because it is single, its state outlives any one view model and lasts as
    // long as the Koin container.
    single { AudioPillAutoplayRegistry() }
}
