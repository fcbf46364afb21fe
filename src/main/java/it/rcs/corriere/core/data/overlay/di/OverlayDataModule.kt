/*
 * Koin module that registers one shared instance of each overlay state holder under its domain
 * interface, so every class that injects that interface observes and changes the same flow.
 */
package it.rcs.corriere.core.data.overlay.di

import it.rcs.corriere.core.data.overlay.DefaultBlockingPaywallStateHolder
import it.rcs.corriere.core.data.overlay.DefaultBlockingSystemOverlayStateHolder
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import org.koin.dsl.bind
import org.koin.dsl.module

val overlayDataModule = module {
    single { DefaultBlockingSystemOverlayStateHolder() } bind BlockingSystemOverlayStateHolder::class
    single { DefaultBlockingPaywallStateHolder() } bind BlockingPaywallStateHolder::class
}
