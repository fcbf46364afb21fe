/*
 * Koin module wiring the vertical carousel: one shared position holder, plus a view model built
 * from the playlist repository and that holder.
 */
package it.rcs.corriere.verticalvideo.carousel.di

import it.rcs.corriere.verticalvideo.carousel.VerticalCarouselPositionHolder
import it.rcs.corriere.verticalvideo.carousel.VerticalCarouselViewModel
import it.rcs.corriere.verticalvideo.playlist.VerticalVideoPlaylistRepository
import org.koin.core.module.Module
import org.koin.dsl.module

val verticalCarouselModule: Module = module {
    // Single: every view model created below receives this same holder instance.
    single { VerticalCarouselPositionHolder() }
    // Factory: each request builds a new view model.
    factory {
        VerticalCarouselViewModel(
            get<VerticalVideoPlaylistRepository>(),
            get<VerticalCarouselPositionHolder>()
        )
    }
}
