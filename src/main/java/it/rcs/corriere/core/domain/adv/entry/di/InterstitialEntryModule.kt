/*
 * Registers one shared InterstitialEntrySignal in Koin, so injections within the container use the
 * same bus.
 */
package it.rcs.corriere.core.domain.adv.entry.di

import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import org.koin.dsl.module

val interstitialEntryModule = module {
    single { InterstitialEntrySignal() }
}
