/*
 * Registers one DefaultPianoExperienceRefreshSignal; bind also exposes it as
 * PianoExperienceRefreshSignal, so both types resolve to the same object.
 */
package it.rcs.corriere.core.data.piano.di

import it.rcs.corriere.core.data.piano.DefaultPianoExperienceRefreshSignal
import it.rcs.corriere.core.domain.piano.PianoExperienceRefreshSignal
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Koin wiring for [PianoExperienceRefreshSignal].
 */
val pianoRefreshDataModule = module {
    single { DefaultPianoExperienceRefreshSignal() } bind PianoExperienceRefreshSignal::class
}
