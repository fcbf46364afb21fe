/*
 * Registers Koin factories for the two saved-collections view models, building each from
 * collaborators resolved by type out of the container at the moment a view model is requested. The
 * list view model takes saved articles, bookmark ids, reading progress, auth, tracking and a
 * shared coroutine scope, while the detail view model needs only the saved articles source and
 * bookmark observer.
 */
package it.rcs.corriere.feature.savedcollections.di

import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.readingprogress.holder.ReadingProgressPendingDeletionHolder
import it.rcs.corriere.core.domain.readingprogress.usecase.ObserveContinueReadingUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.PruneExpiredReadingProgressUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.RemoveReadingProgressEntriesUseCase
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsObserver
import it.rcs.corriere.core.domain.saved.BookmarkedArticleIdsRefresher
import it.rcs.corriere.core.domain.saved.repository.SavedArticlesSource
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.savedcollections.SavedCollectionsViewModel
import it.rcs.corriere.feature.savedcollections.detail.CollectionDetailViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This name must equal the qualifier under which another module registers its CoroutineScope, or
 * resolution fails when the view model is created.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

val savedCollectionsModule = module {
    // Arguments are passed positionally, so their order must follow the constructor's parameter
    // order.
    viewModel {
        SavedCollectionsViewModel(
            get<SavedArticlesSource>(),
            get<BookmarkedArticleIdsObserver>(),
            get<BookmarkedArticleIdsRefresher>(),
            get<ObserveContinueReadingUseCase>(),
            get<PruneExpiredReadingProgressUseCase>(),
            get<GetCurrentAuthStateUseCase>(),
            get<TrackEventUseCase>(),
            get<RemoveReadingProgressEntriesUseCase>(),
            get<ReadingProgressPendingDeletionHolder>(),
            get<CoroutineScope>(named(APP_SCOPE_QUALIFIER)),
        )
    }
    viewModel {
        CollectionDetailViewModel(
            get<SavedArticlesSource>(),
            get<BookmarkedArticleIdsObserver>(),
        )
    }
}
