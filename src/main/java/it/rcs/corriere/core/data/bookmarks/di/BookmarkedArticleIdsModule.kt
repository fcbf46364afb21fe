/*
 * Declares a Koin module that builds one BookmarkedArticleIdsStateHolder from the bookmarks list
 * provider and auth state holder taken from the container.
 */
package it.rcs.corriere.core.data.bookmarks.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsRefresher
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * Singleton [BookmarkedArticleIdsStateHolder] sotto due interfacce: [BookmarkedArticleIdsObserver]
 * e [BookmarkedArticleIdsRefresher].
 */
val bookmarkedArticleIdsModule: Module =
    module {
        // Because the definition is single, observers and refreshers resolve to the same instance
        // and share its state.
        single {
            // Koin throws at first resolution if either dependency has no definition.
            BookmarkedArticleIdsStateHolder(
                provider = get<BookmarksListProvider>(),
                authStateHolder = get<AuthStateHolder>(),
            )
        } binds arrayOf(BookmarkedArticleIdsObserver::class, BookmarkedArticleIdsRefresher::class)
    }
