package it.rcs.corriere.core.audioplayer.di

import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.api.FavoriteToggle
import it.rcs.corriere.core.audioplayer.config.AudioHttpConfig
import it.rcs.corriere.core.audioplayer.controller.DefaultAudioPlayerController
import it.rcs.corriere.core.audioplayer.internal.AudioPlayerEngine
import it.rcs.corriere.core.audioplayer.internal.BlockingOverlayPlaybackObserver
import it.rcs.corriere.core.audioplayer.internal.PlaybackStateBridge
import it.rcs.corriere.core.audioplayer.progress.ListeningProgressWriter
import it.rcs.corriere.core.audioplayer.progress.PlaybackProgressReporter
import it.rcs.corriere.core.audioplayer.queue.AudioQueueBuilder
import it.rcs.corriere.core.audioplayer.service.auto.AudioBrowseTreeProvider
import it.rcs.corriere.core.audioplayer.service.auto.AutoListeningReconciler
import it.rcs.corriere.core.data.audio.player.DefaultPlaybackStateHolder
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.player.SharedAudioPlayerProbe
import it.rcs.corriere.core.domain.audio.price.AllowAllPlayabilityGate
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate

import kotlinx.coroutines.CoroutineScope

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin DI module for the audio player: engine, controller, playability
 * gate, queue builder, favorite toggle, progress reporting, playback
 * state bridge, blocking overlay observer and the Android Auto browse tree.
 */
val audioPlayerModule = module {
    // The player engine, built from the playability gate, auth state,
    // listening progress writer and audio HTTP config.
    single {
        // The gate is fetched by its interface type because that is the only type it is bound
        // under. Asking for AllowAllPlayabilityGate instead would not resolve.
        AudioPlayerEngine(
            appContext = androidContext(),
            playabilityGate = get<AudioPlayabilityGate>(),
            authStateHolder = get<AuthStateHolder>(),
            listeningProgressWriter =
                get<ListeningProgressWriter>(),
            httpConfig = get<AudioHttpConfig>(),
        )
    }

    // Wraps the listening repository.
    single {
        ListeningProgressWriter(
            repository = get(),
        )
    }

    // This is bound only under the interface, so consumers must ask for AudioPlayerController, not
    // DefaultAudioPlayerController.
    single<AudioPlayerController> {
        DefaultAudioPlayerController(
            appContext = androidContext(),
            engine = get(),
            progressReporter = get(),
        )
    }

    // Default open gate: every item is playable.
    single<AudioPlayabilityGate> { AllowAllPlayabilityGate }

    single { AudioQueueBuilder() }

    // Factory so each consumer gets a fresh instance.
    factory {
        FavoriteToggle(
            playlistRepository = get(),
            addToPlaylist = get(),
            removeFromPlaylist = get(),
        )
    }

    // Exposes the engine's loaded item id as the shared player probe.
    single<SharedAudioPlayerProbe> {
        val engine = get<AudioPlayerEngine>()
        // The engine is resolved once, when the probe is created. Each call reads
        // loadedItemIdOrNull again, so the probe follows the item loaded now rather than a
        // snapshot.
        object : SharedAudioPlayerProbe {
            override fun loadedItemId(): String? =
                engine.loadedItemIdOrNull()
        }
    }

    // Progress reporter backed by the listening status state holder.
    single {
        PlaybackProgressReporter(
            listeningStatusStateHolder = get(),
        )
    }

    // Bridges the controller to the shared playback state holder on the
    // app scope.
    single {
        PlaybackStateBridge(
            controller = get(),
            holder = get<DefaultPlaybackStateHolder>(),
            appScope = get<CoroutineScope>(named("appScope")),
        )
    }

    // Observes playback against the blocking system overlay state.
    single {
        BlockingOverlayPlaybackObserver(
            controller = get(),
            overlayHolder = get(),
            authStateHolder = get(),
        )
    }

    // Listening status reconciler running on the app scope.
    single {
        // This is a single, so the reconciler handed to the browse tree below is this same
        // instance.
        AutoListeningReconciler(
            checkListeningStatus = get(),
            scope = get<CoroutineScope>(named("appScope")),
        )
    }

    // The Android Auto browse tree; the app package name is passed last.
    single {
        AudioBrowseTreeProvider(
            appCarConfigRepository = get(),
            audioFeedRepository = get(),
            getContinueListening = get(),
            getRecentlyListened = get(),
            getPlaylistItems = get(),
            getAudioNewsByCategory = get(),
            listeningReconciler = get(),
            seriesUrlBuilder = get(),
            packageName = androidContext().packageName,
        )
    }
}
