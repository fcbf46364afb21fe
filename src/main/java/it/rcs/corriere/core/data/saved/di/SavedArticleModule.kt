/*
 * Builds the two saved-content API clients from a shared Retrofit instance and wires them, with
 * bootstrap, auth, config and a time-based token source, into one repository singleton. Retrofit,
 * BootstrapRepository, AuthStateHolder and SavedArticleConfig must come from other loaded modules.
 */
package it.rcs.corriere.core.data.saved.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.saved.SavedArticleRepositoryImpl
import it.rcs.corriere.core.data.saved.cache.SavedContentCacheBuster
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import it.rcs.corriere.core.domain.saved.SavedArticleConfig
import it.rcs.corriere.core.domain.saved.repository.SavedArticleRepository
import it.rcs.corriere.core.domain.saved.repository.SavedArticlesSource
import it.rcs.corriere.core.network.saved.api.BookmarksApi
import it.rcs.corriere.core.network.saved.api.CollectionsApi
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/** Registers the saved-article domain into the Koin scope. */
val savedArticleModule = module {
    single { get<Retrofit>().create(BookmarksApi::class.java) }
    single { get<Retrofit>().create(CollectionsApi::class.java) }
    // The default constructor reads System.currentTimeMillis, so each nextToken call returns the
    // current millisecond count as text.
    single { SavedContentCacheBuster() }
    // binds exposes this single instance under all three interfaces, so every consumer resolves
    // the same object.
    single {
        SavedArticleRepositoryImpl(
            get<BookmarksApi>(),
            get<CollectionsApi>(),
            get<BootstrapRepository>(),
            get<AuthStateHolder>(),
            get<SavedArticleConfig>(),
            get<SavedContentCacheBuster>(),
        )
    } binds arrayOf(
        SavedArticleRepository::class,
        SavedArticlesSource::class,
        BookmarksListProvider::class,
    )
}
