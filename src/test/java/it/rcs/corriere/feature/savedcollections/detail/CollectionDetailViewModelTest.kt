/*
 * Starts Koin with only the saved-collections and bookmark-id modules plus local bindings, then
 * drives the collection detail view model with Initialize and ArticleClicked events. The local
 * SavedArticlesSource serves collection contents from a mutable map and throws while the failing
 * flag is set, so tests can change results between reloads. The tests check grouping by day,
 * newest first, and reloads triggered through BookmarkedArticleIdsStateHolder. They also check
 * that a failed reload keeps the shown groups, that a failed load of another collection clears
 * them, and that a blank article URL emits no navigation effect.
 */
package it.rcs.corriere.feature.savedcollections.detail

import android.app.Application
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bookmarks.di.bookmarkedArticleIdsModule
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.domain.saved.BookmarksListProvider
import it.rcs.corriere.core.domain.saved.model.CollectionUiModel
import it.rcs.corriere.core.domain.saved.model.SavedArticleMeta
import it.rcs.corriere.core.domain.saved.model.SavedArticleUiModel
import it.rcs.corriere.core.domain.saved.repository.SavedArticlesSource
import it.rcs.corriere.feature.savedcollections.di.savedCollectionsModule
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
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Opening a saved collection through the view model the app's Koin modules build. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class CollectionDetailViewModelTest {

    private val monday = LocalDate.of(2026, 5, 11)
    private val tuesday = monday.plusDays(1)
    /**
     * Collection contents keyed by id; only c1 exists, so getValue throws for any other id.
     */
    private val collections = mutableMapOf(
        "c1" to listOf(article("a1", monday), article("a2", tuesday)),
    )
    /**
     * When true, every getCollectionBookmarks call throws before reading the map.
     */
    private var failing = false

    private fun article(id: String, date: LocalDate) =
        SavedArticleUiModel(id, "Titolo $id", null, "https://site.example/$id", date, false, SavedArticleMeta.Author("Redazione"))

    @Before
    fun setUp() {
        // With an unconfined main dispatcher, view-model work on Main starts at once on the thread
        // that sends the event.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        startKoin {
            modules(
                savedCollectionsModule, bookmarkedArticleIdsModule,
                module {
                    // A plain AuthStateHolder is bound directly here, since the app and auth
                    // modules are not loaded.
                    single { AuthStateHolder() }
                    single<BookmarksListProvider> {
                        object : BookmarksListProvider {
                            override suspend fun getBookmarkedArticleIds() = emptyList<String>()
                        }
                    }
                    single<SavedArticlesSource> {
                        object : SavedArticlesSource {
                            override suspend fun getCollectionBookmarks(collectionId: String): List<SavedArticleUiModel> {
                                if (failing) error("offline")
                                return collections.getValue(collectionId)
                            }
                            override suspend fun getBookmarksList() = emptyList<String>()
                            override suspend fun getBookmarksDetailsList() = emptyList<SavedArticleUiModel>()
                            override suspend fun updateCollection(collectionId: String, newName: String) = Unit
                            override suspend fun deleteCollection(collectionId: String) = Unit
                            override suspend fun listCollections() = emptyList<CollectionUiModel>()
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
    fun aCollectionOpensGroupedByDayNewestFirstAndReloadsWhenBookmarksChange() = runBlocking {
        val vm: CollectionDetailViewModel = get(CollectionDetailViewModel::class.java)
        vm.onEvent(CollectionDetailEvent.Initialize("c1", "Da leggere"))
        // Initialize loads asynchronously, so the test waits up to five seconds for groups to
        // appear.
        withTimeout(5_000) { vm.state.first { it.articleGroups.isNotEmpty() } }
        assertEquals("Da leggere", vm.state.value.collectionName)
        // a2, on the later day, forms the first group, so groups run newest day first.
        assertEquals(listOf(tuesday, monday), vm.state.value.articleGroups.map { it.date })

        // A failed reload keeps what is on screen and only clears the loading flag.
        failing = true
        // Any bookmark change triggers a reload, even for an id that is not in the open
        // collection, such as a3.
        get<BookmarkedArticleIdsStateHolder>(BookmarkedArticleIdsStateHolder::class.java).markBookmarked("a3")
        withTimeout(5_000) { vm.state.first { !it.isLoading } }
        assertEquals(2, vm.state.value.articleGroups.size)

        // A bookmark change reloads the open collection.
        failing = false
        // c1 now holds only a1, so the next successful reload yields a single group.
        collections["c1"] = listOf(article("a1", monday))
        get<BookmarkedArticleIdsStateHolder>(BookmarkedArticleIdsStateHolder::class.java).markBookmarked("a4")
        withTimeout(5_000) { vm.state.first { it.articleGroups.size == 1 } }
        // The successful reload also clears the loading flag.
        assertFalse(vm.state.value.isLoading)
    }

    @Test
    fun anotherCollectionThatFailsToLoadShowsNoneOfThePreviousArticles() = runBlocking {
        val vm: CollectionDetailViewModel = get(CollectionDetailViewModel::class.java)
        vm.onEvent(CollectionDetailEvent.Initialize("c1", "Da leggere"))
        withTimeout(5_000) { vm.state.first { it.articleGroups.isNotEmpty() } }
        failing = true
        // Opening c2 while failing is set makes the load throw, yet the header still takes the new
        // name.
        vm.onEvent(CollectionDetailEvent.Initialize("c2", "Viaggi"))
        withTimeout(5_000) { vm.state.first { !it.isLoading } }
        assertEquals("Viaggi", vm.state.value.collectionName)
        // None of c1's groups may remain under c2's name.
        assertEquals(emptyList<Any>(), vm.state.value.articleGroups)
    }

    @Test
    fun aBlankArticleAddressOpensNothingWhileARealOneOpensTheArticle() = runBlocking {
        val vm: CollectionDetailViewModel = get(CollectionDetailViewModel::class.java)
        // A blank URL produces no effect, so the first effect collected is the one for the real
        // address.
        vm.onEvent(CollectionDetailEvent.ArticleClicked("", null))
        vm.onEvent(CollectionDetailEvent.ArticleClicked("https://site.example/a1", null))
        assertEquals(
            CollectionDetailEffect.NavigateToArticleDetail("https://site.example/a1", null),
            vm.effect.first(),
        )
    }
}
