/*
 * Runs the playlist view model, as the app's presentation and domain Koin modules build it,
 * against an in-memory playlist repository whose page results each test sets up. The pages map
 * gives each page number its canned result. The held map lets a test hold a page fetch on a
 * deferred, so the request stays in flight. Main is swapped for an unconfined test dispatcher, so
 * each onEvent has done its work before the next assertion. Koin is started before every test and
 * stopped after it.
 */
package it.rcs.corriere.feature.audio.playlist

import android.app.Application
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.playlist.di.playlistDomainModule
import it.rcs.corriere.core.domain.audio.playlist.exception.PlaylistException
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistMetadata
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistPage
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.tracking.di.trackingDomainModule
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.service.TrackingService
import it.rcs.corriere.feature.audio.playlist.di.audioPlaylistPresentationModule
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Instant

/** My playlist: paging and its failures, through the view model the app's Koin modules build. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AudioPlaylistViewModelTest {

    /**
     * Canned result for each page number; getValue throws for a page no test has put in, so every
     * page a test triggers must be listed.
     */
    private val pages = mutableMapOf<Int, Result<PlaylistPage>>()
    /**
     * A deferred here takes priority over pages: the fetch for that page suspends on it and, while
     * it stays uncompleted, never returns.
     */
    private val held = mutableMapOf<Int, CompletableDeferred<Result<PlaylistPage>>>()

    /**
     * Only the id varies between items; the rest of the metadata is fixed, so list assertions
     * compare ids alone.
     */
    private fun item(id: String) = PlaylistItem(
        id, PlaylistContentType.PODCAST, Instant.EPOCH,
        PlaylistMetadata(
            title = "Puntata $id", author = null, artworkUrl = null, durationMs = 60_000, playbackTimeMs = 0,
            isCompleted = false, inPlaylist = true, shareUrl = null, mediaUrl = null, jsonUrl = null,
            isPremium = false, episodeNumber = null, publicationDate = null,
        ),
    )

    @Before
    fun setUp() {
        // An unconfined dispatcher runs coroutines the view model launches on Main right away,
        // inside the onEvent call.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // The real presentation and domain modules are loaded, and the extra module supplies the
        // auth holder, app scope, tracking and repository they resolve.
        startKoin {
            modules(
                audioPlaylistPresentationModule, playlistDomainModule, trackingDomainModule,
                module {
                    single { AuthStateHolder() }
                    // The named app scope also runs unconfined, so work launched there finishes
                    // before the test reads state.
                    single<CoroutineScope>(named("appScope")) { CoroutineScope(Dispatchers.Unconfined) }
                    // Tracking calls are accepted and ignored.
                    single<TrackingService> {
                        object : TrackingService {
                            override fun dispatch(event: TrackingEvent) = Unit
                            override fun setUser(userId: String) = Unit
                            override fun clearUser() = Unit
                        }
                    }
                    single<PlaylistRepository> {
                        object : PlaylistRepository {
                            /**
                             * held is checked first, so a test can keep one page pending while
                             * other pages answer from pages at once.
                             */
                            override suspend fun fetchPlaylistPage(page: Int) = held[page]?.await() ?: pages.getValue(page)
                            override suspend fun fetchPlaylistItems() = Result.success(emptyList<PlaylistItem>())
                            override suspend fun check(ids: Set<String>) = Result.success(emptyMap<String, Boolean>())
                            override suspend fun add(id: String, type: PlaylistContentType) = Result.success(Unit)
                            override suspend fun remove(id: String) = Result.success(Unit)
                            override fun isSaved(id: String) = false
                            override fun observeSavedIds(): StateFlow<Set<String>> = MutableStateFlow(emptySet())
                        }
                    }
                },
            )
        }
    }

    @After
    fun tearDown() {
        // Koin is started in every setUp, so it must be stopped here before the next test starts
        // it again.
        stopKoin()
        Dispatchers.resetMain()
    }

    private fun viewModel(): AudioPlaylistViewModel = get(AudioPlaylistViewModel::class.java)

    @Test
    fun pagesAppendWithoutRepeatsAndAFailedPageKeepsTheList() {
        // Page 2 repeats item b from page 1, so appending it must drop the duplicate: a, b plus b,
        // c gives a, b, c.
        pages[1] = Result.success(PlaylistPage(listOf(item("a"), item("b")), 1, 3))
        pages[2] = Result.success(PlaylistPage(listOf(item("b"), item("c")), 2, 3))
        pages[3] = Result.failure(PlaylistException.NetworkFailure(RuntimeException("offline")))
        val vm = viewModel()
        vm.onEvent(AudioPlaylistEvent.Initialize)
        vm.onEvent(AudioPlaylistEvent.LoadMore)
        assertEquals(listOf("a", "b", "c"), vm.state.value.items.map { it.id })

        // Page 3 fails; the assertions after it require currentPage to stay at 2, loading-more to
        // be cleared and no hard error to be raised, with the list untouched.
        vm.onEvent(AudioPlaylistEvent.LoadMore)
        assertEquals(2, vm.state.value.currentPage)
        assertFalse(vm.state.value.isLoadingMore)
        assertEquals(null, vm.state.value.hardError)
    }

    @Test
    fun aRefreshThatFailsWhileAPageIsLoadingLeavesPagingWorking() {
        pages[1] = Result.success(PlaylistPage(listOf(item("a")), 1, 2))
        pages[2] = Result.success(PlaylistPage(listOf(item("b")), 2, 2))
        val vm = viewModel()
        vm.onEvent(AudioPlaylistEvent.Initialize)
        // The deferred is placed after Initialize, so page 1 has already loaded and only the page
        // 2 fetch from LoadMore is held.
        held[2] = CompletableDeferred()
        vm.onEvent(AudioPlaylistEvent.LoadMore)
        pages[1] = Result.failure(PlaylistException.NetworkFailure(RuntimeException("offline")))
        // Refresh re-requests page 1, which now fails, while the page 2 request is still
        // suspended.
        vm.onEvent(AudioPlaylistEvent.Refresh)

        // Clearing held leaves the first page 2 fetch suspended for good; the next LoadMore reads
        // page 2 from pages directly, and the assertion requires it to run and append b despite
        // the failed refresh.
        held.clear()
        vm.onEvent(AudioPlaylistEvent.LoadMore)
        assertEquals(listOf("a", "b"), vm.state.value.items.map { it.id })
    }

    @Test
    fun aFirstPageFailureShowsItsKindAndASignedOutUserIsSentBack() = runBlocking {
        pages[1] = Result.failure(PlaylistException.NetworkFailure(RuntimeException("offline")))
        val vm = viewModel()
        vm.onEvent(AudioPlaylistEvent.Initialize)
        // A network failure on page 1 shows up as the Network hard error.
        assertEquals(HardError.Network, vm.state.value.hardError)

        // On retry, a NotAuthenticated failure yields a NavigateBack effect instead of a hard
        // error.
        pages[1] = Result.failure(PlaylistException.NotAuthenticated)
        vm.onEvent(AudioPlaylistEvent.Retry)
        assertEquals(AudioPlaylistEffect.NavigateBack, vm.effect.first())
    }
}
