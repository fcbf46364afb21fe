/*
 * Registers the app's wall-article navigator factory with Koin, so code that asks for
 * WallArticleNavigatorFactory gets this implementation.
 */
package it.rcs.corriere.shell.wallarticle.di

import it.rcs.corriere.core.piano.wallarticle.WallArticleNavigatorFactory
import it.rcs.corriere.shell.wallarticle.AppWallArticleNavigatorFactoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module

val appWallArticleModule: Module = module {
    // single keeps one shared instance, created on first request.
    single<WallArticleNavigatorFactory> { AppWallArticleNavigatorFactoryImpl() }
}
