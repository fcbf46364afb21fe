package it.rcs.corriere.core.data.audio.player.di

import it.rcs.corriere.core.data.audio.player.DefaultPlaybackStateHolder
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin module providing the playback state holder as a singleton bound to
 * [PlaybackStateHolder].
 */
val playerDataModule = module {
    // A single shared instance means snapshots passed to publish reach the same flow that
    // PlaybackStateHolder readers collect.
    single { DefaultPlaybackStateHolder() } bind PlaybackStateHolder::class
}
