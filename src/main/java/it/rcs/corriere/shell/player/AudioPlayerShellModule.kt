/*
 * Registers the Koin definitions for the shell audio player: a shared queue factory and queue
 * session, a remote queue resolver built fresh on each request, and two view models. Koin resolves
 * dependencies lazily, when an instance is first requested, so the order of declarations here does
 * not matter. Every type passed to get must still be defined in some loaded module, or creating
 * the instance fails.
 */
package it.rcs.corriere.shell.player

import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.api.FavoriteToggle
import it.rcs.corriere.core.audioplayer.queue.AudioQueueBuilder
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.audio.autoplay.ShouldAutoplayAudioUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.price.AppCarDialogFlagStore
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPriceRulesConfigRepository
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.audio.queue.ResolveAudioSeeAllQueueUseCase
import it.rcs.corriere.core.domain.audio.queue.ResolvePodcastSeriesQueueUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.shell.overlay.OverlayCoordinator
import it.rcs.corriere.shell.player.tracking.ActiveAudioQueueSession
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val audioPlayerShellModule: Module = module {
    // As a single, one ShellAudioQueueFactory exists per Koin container, and both the resolver and
    // the view model below reuse it.
    single { ShellAudioQueueFactory(get<AudioQueueBuilder>()) }
    // factory builds a new resolver on every get, so each AudioPlayerViewModel receives its own
    // instance rather than a shared one.
    factory {
        RemoteAudioQueueResolver(
            get<ResolvePodcastSeriesQueueUseCase>(),
            get<ResolveAudioSeeAllQueueUseCase>(),
            get<ShellAudioQueueFactory>(),
        )
    }
    // As a single, one queue session is shared by every AudioPlayerViewModel created from this
    // module.
    single { ActiveAudioQueueSession(get<AudioPlayerController>(), get<TrackEventUseCase>()) }
    // Named arguments bind all fifteen dependencies by parameter name. appScope needs a
    // CoroutineScope registered under the named("appScope") qualifier, or creating the view model
    // fails at resolution time.
    viewModel {
        AudioPlayerViewModel(
            controller = get<AudioPlayerController>(),
            queueFactory = get<ShellAudioQueueFactory>(),
            observePlaylistStatus = get<ObservePlaylistStatusUseCase>(),
            favoriteToggle = get<FavoriteToggle>(),
            authStateHolder = get<AuthStateHolder>(),
            subscriptionsHolder = get<LastSubscriptionsHolder>(),
            playabilityGate = get<AudioPlayabilityGate>(),
            trackEvent = get<TrackEventUseCase>(),
            overlayCoordinator = get<OverlayCoordinator>(),
            appScope = get<CoroutineScope>(named("appScope")),
            playbackStateHolder = get<PlaybackStateHolder>(),
            shouldAutoplayAudio = get<ShouldAutoplayAudioUseCase>(),
            remoteQueueResolver = get<RemoteAudioQueueResolver>(),
            queueSession = get<ActiveAudioQueueSession>(),
            seriesUrlBuilder = get<PodcastSeriesUrlBuilder>(),
        )
    }
    // Built separately from AudioPlayerViewModel; the two share no definition declared in this
    // module.
    viewModel {
        AppCarDialogViewModel(
            configRepository = get<AudioPriceRulesConfigRepository>(),
            authStateHolder = get<AuthStateHolder>(),
            flagStore = get<AppCarDialogFlagStore>(),
            trackEvent = get<TrackEventUseCase>(),
        )
    }
}
