/*
 * Koin module that builds the observe, refresh and get audio feed use cases, each wrapping the
 * AudioFeedRepository resolved from the container.
 */
package it.rcs.corriere.core.domain.feed.audio.di

import it.rcs.corriere.core.domain.feed.audio.repository.AudioFeedRepository
import it.rcs.corriere.core.domain.feed.audio.usecase.GetAudioFeedUseCase
import it.rcs.corriere.core.domain.feed.audio.usecase.ObserveAudioFeedUseCase
import it.rcs.corriere.core.domain.feed.audio.usecase.RefreshAudioFeedUseCase
import org.koin.dsl.module

val audioFeedDomainModule = module {
    // factory creates a new use case on every injection, and get throws at resolution if no
    // AudioFeedRepository definition is loaded.
    factory { ObserveAudioFeedUseCase(get<AudioFeedRepository>()) }
    factory { RefreshAudioFeedUseCase(get<AudioFeedRepository>()) }
    factory { GetAudioFeedUseCase(get<AudioFeedRepository>()) }
}
