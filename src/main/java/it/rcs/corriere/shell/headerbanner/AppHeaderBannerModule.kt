package it.rcs.corriere.shell.headerbanner

import org.koin.dsl.module

/**
 * Koin module for the header banner shell wiring. It currently declares no
 * bindings.
 */
val appHeaderBannerModule = module {
}
