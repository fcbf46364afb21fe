package it.rcs.corriere.feature.audio.di

import it.rcs.corriere.feature.audio.AudioViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val audioModule = module {
    // Dipendenze: audio pills, page context, tracking, stato auth, registry autoplay.
    viewModel {
        // Each get() resolves its parameter's type; a missing Koin definition fails only at
        // runtime.
        AudioViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
