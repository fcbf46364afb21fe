/*
 * Builds a Koin graph from the app, saved-collections, reading-progress, bookmark-id, auth and
 * tracking modules plus local bindings. With these, the saved-collections view model reads a fixed
 * pair of saved articles and a single collection. The test signs in through AuthStateHolder before
 * taking the view model, then checks three reactions in order. These are the initial load, the
 * removal of an article marked unbookmarked in BookmarkedArticleIdsStateHolder, and the emptying
 * of both lists when the auth state turns anonymous. Each wait is bounded at five seconds, and
 * Koin and the main dispatcher are reset after each test.
 */
package it.rcs.corriere.feature.savedcollections

import android.app.Application
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bookmarks.di.bookmarkedArticleIdsModule
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.di.authDomainModule
import it.rcs.corriere.core.domain.readingprogress.di.readingProgressDomainModule
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleMeta
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel
import it.rcs.corriere.core.domain.saved.repository.SavedArticlesSource
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.di.appModule
import it.rcs.corriere.feature.savedcollections.di.savedCollectionsModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The saved area: saved articles and collections load, follow unbookmarking and empty on sign-out. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class SavedCollectionsViewModelTest {

    private val day = LocalDate.of(2026, 5, 12)
    /**
     * Both saved articles share one day, which is why the loaded state is expected to hold a
     * single article group containing a1 and a2.
     */
    private val saved = listOf("a1", "a2").map {
        SavedArticleUiModel(it, "Titolo $it", null, "https://site.example/$it", day, false, SavedArticleMeta.Author("Redazione"))
    }

    @Before
    fun setUp() {
        // An unconfined main dispatcher lets view-model work launched on Main start at once on the
        // thread that sends the event.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                appModule, savedCollectionsModule, readingProgressDomainModule, bookmarkedArticleIdsModule,
                authDomainModule, trackingDomainModule,
                module {
                    // Supplies the scope qualified as appScope; being unconfined, coroutines
                    // launched on it start at once in the calling thread instead of waiting for a
                    // dispatcher.
                    single<CoroutineScope>(named("appScope")) { CoroutineScope(Dispatchers.Unconfined) }
                    single<BookmarksListProvider> {
                        object : BookmarksListProvider {
                            /**
                             * The bookmarked ids match the two saved articles below.
                             */
                            override suspend fun getBookmarkedArticleIds() = listOf("a1", "a2")
                        }
                    }
                    single<TrackingService> {
                        object : TrackingService {
                            /**
                             * Every tracking call is a no-op here, so nothing is dispatched or
                             * recorded.
                             */
                            override fun dispatch(event: TrackingEvent) = Unit
                            override fun setUser(userId: String) = Unit
                            override fun clearUser() = Unit
                        }
                    }
                    // The details list and each collection's contents return the same two
                    // articles, and the only collection, c1, reports two bookmarks.
                    single<SavedArticlesSource> {
                        object : SavedArticlesSource {
                            override suspend fun getBookmarksDetailsList() = saved
                            override suspend fun listCollections() = listOf(CollectionUiModel("c1", "Da leggere", bookmarksCount = 2))
                            override suspend fun getBookmarksList() = listOf("a1", "a2")
                            override suspend fun getCollectionBookmarks(collectionId: String) = saved
                            override suspend fun updateCollection(collectionId: String, newName: String) = Unit
                            override suspend fun deleteCollection(collectionId: String) = Unit
                        }
                    }
                },
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        Dispatchers.resetMain()
    }

    @Test
    fun savedContentLoadsFollowsUnbookmarkingAndIsClearedOnSignOut() = runBlocking<Unit> {
        val auth: AuthStateHolder = get(AuthStateHolder::class.java)
        // Signing in before the view model is built means it sees an authenticated state from its
        // first read.
        auth.updateState(AuthState.Authenticated(AuthSession("s1", "runa42", "a@b.example", LoginType.STANDARD)))
        val vm: SavedCollectionsViewModel = get(SavedCollectionsViewModel::class.java)
        vm.onEvent(SavedCollectionsEvent.Initialize())
        // The test waits for both lists because articles and collections may fill in through
        // separate state updates.
        withTimeout(5_000) { vm.state.first { it.articleGroups.isNotEmpty() && it.collections.isNotEmpty() } }
        assertEquals(listOf("a1", "a2"), vm.state.value.articleGroups.single().articles.map { it.id })
        assertEquals(listOf("c1"), vm.state.value.collections.map { it.id })

        // Marking a2 unbookmarked in the shared holder is expected to shrink the single group to
        // one article without a new Initialize.
        get<BookmarkedArticleIdsStateHolder>(BookmarkedArticleIdsStateHolder::class.java).markUnbookmarked("a2")
        withTimeout(5_000) { vm.state.first { it.articleGroups.singleOrNull()?.articles?.size == 1 } }

        // Switching to Anonymous must empty both the article groups and the collections.
        auth.updateState(AuthState.Anonymous)
        withTimeout(5_000) { vm.state.first { it.articleGroups.isEmpty() && it.collections.isEmpty() } }
    }
}
