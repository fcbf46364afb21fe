package it.rcs.corriere.utils.spreaker.di

import com.google.android.exoplayer2.ExoPlayer
import it.rcs.corriere.utils.spreaker.PlaybackPreparer
import it.rcs.corriere.utils.spreaker.PlayerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The spreaker player of the article rows: one player shared by SpreakerController, PlayerViewModel
 * and PlayerService, with the preparer that loads episodes into it; PlayerViewModel starts
 * PlayerService when an episode plays.
 */
val spreakerModule = module {
    single<ExoPlayer> { ExoPlayer.Builder(androidContext()).build() }

    single { PlaybackPreparer(get()) }

    viewModel { PlayerViewModel(androidContext(), get(), get()) }
}
