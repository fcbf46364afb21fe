package it.rcs.corriere.feature.videoplayer.di

import org.koin.dsl.module

/**
 * Koin module for the video player feature; it currently declares no bindings.
 */
val videoPlayerModule = module {
}
