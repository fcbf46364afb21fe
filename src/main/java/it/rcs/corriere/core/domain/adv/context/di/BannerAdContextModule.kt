/*
 * Registers one shared BannerAdContextStateHolder in Koin, so injectors share its context and
 * page-view counter.
 */
package it.rcs.corriere.core.domain.adv.context.di

import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder

import org.koin.dsl.module

val bannerAdContextModule = module {
    single { BannerAdContextStateHolder() }
}
