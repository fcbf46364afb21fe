package it.rcs.corriere.shell.pagebanner

import it.rcs.corriere.core.piano.pagebanner.PageBannerNavigatorFactory
import it.rcs.corriere.foreground.AppForegroundActivityTracker
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the shell-side
 * [PageBannerNavigator][it.rcs.corriere.core.piano.pagebanner.PageBannerNavigator]
 * wiring: registers the foreground Activity tracker and the
 * navigator factory as singletons.
 */
internal val appPageBannerModule: Module =
    module {
        // Registered as a single so the tracker that records the foreground Activity is the same
        // instance every navigator reads in startPurchase.
        single { AppForegroundActivityTracker() }

        // The factory holds no dependencies itself; `create()` resolves
        // them inside the current composition.
        single<PageBannerNavigatorFactory> { AppPageBannerNavigatorFactoryImpl() }
    }
