/*
 * Registers Koin factories for the games domain, so every injection builds a fresh URL use case
 * over the bootstrap repository and a fresh page classifier.
 */
package it.rcs.corriere.core.domain.giochi.di

import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPageClassifier
import it.rcs.corriere.core.domain.giochi.usecase.GetGiochiSpaUrlUseCase
import org.koin.dsl.module

val giochiDomainModule = module {
    factory { GetGiochiSpaUrlUseCase(get<BootstrapRepository>()) }
    factory { GiochiPianoPageClassifier() }
}
